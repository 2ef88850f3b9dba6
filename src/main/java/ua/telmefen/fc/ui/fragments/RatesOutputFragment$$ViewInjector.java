/*
 * Binds the eleven text views of the rates output layout to the fields of RatesOutputFragment and
 * clears them again. inject finds each view by id in the source and casts it to TextView; four of
 * these views are unit labels and seven are value displays. RatesOutputFragment calls
 * ButterKnife.inject from onCreateView and ButterKnife.reset from onDestroyView, and ButterKnife
 * forwards those calls to these methods.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class RatesOutputFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids fails here with the quoted
   * field description instead of later with a null view.
   */
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.RatesOutputFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRatesTextOptimalWeight, "field 'mViewTextOptimalWeight'");
    target.mViewTextOptimalWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesTextWaterIntake, "field 'mViewTextWaterIntake'");
    target.mViewTextWaterIntake = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesTextRMR, "field 'mViewTextRmr'");
    target.mViewTextRmr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesTextDailyCal, "field 'mViewTextDailyCal'");
    target.mViewTextDailyCal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesRMR, "field 'mViewRMR'");
    target.mViewRMR = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesDailyCal, "field 'mViewDailyCal'");
    target.mViewDailyCal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesBMI, "field 'mViewBMI'");
    target.mViewBMI = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesHRMax, "field 'mViewHRMax'");
    target.mViewHRMax = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesTHR, "field 'mViewTHR'");
    target.mViewTHR = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesWaterIntake, "field 'mViewWaterIntake'");
    target.mViewWaterIntake = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesOptimalWeight, "field 'mViewOptimalWeight'");
    target.mViewOptimalWeight = (TextView) view;
  }

  /**
   * Nulls all eleven fields, so the fragment must not touch them until inject runs again.
   */
  public static void reset(ua.telmefen.fc.ui.fragments.RatesOutputFragment target) {
    target.mViewTextOptimalWeight = null;
    target.mViewTextWaterIntake = null;
    target.mViewTextRmr = null;
    target.mViewTextDailyCal = null;
    target.mViewRMR = null;
    target.mViewDailyCal = null;
    target.mViewBMI = null;
    target.mViewHRMax = null;
    target.mViewTHR = null;
    target.mViewWaterIntake = null;
    target.mViewOptimalWeight = null;
  }
}
