/*
 * Binds the eleven views of the rates input layout to the fields of RatesInputFragment and clears
 * them again. inject finds each view by id in the source, which is the fragment's inflated view,
 * and casts it to the field's type; reset sets the same eleven fields to null. RatesInputFragment
 * calls ButterKnife.inject from initializeUi and ButterKnife.reset from onDestroyView, and
 * ButterKnife forwards those calls to these two methods.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;

import ua.telmefen.fc.R;

public class RatesInputFragment$$ViewInjector {
  /**
   * Every lookup is required, so the finder fails with the quoted field description when an id is
   * absent from the source, and the layout must contain all eleven ids. A cast throws
   * ClassCastException if an id belongs to a view of another type.
   */
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.RatesInputFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRatesTextHeight, "field 'mViewTextHeight'");
    target.mViewTextHeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesTextWeight, "field 'mViewTextWeight'");
    target.mViewTextWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRatesTextGoalWeight, "field 'mViewTextGoalWeight'");
    target.mViewTextGoalWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.etRatesHeight, "field 'mViewHeight'");
    target.mViewHeight = (EditText) view;
    view = finder.findRequiredView(source, R.id.etRatesWeight, "field 'mViewWeight'");
    target.mViewWeight = (EditText) view;
    view = finder.findRequiredView(source, R.id.etRatesGoalWeight, "field 'mViewGoalWeight'");
    target.mViewGoalWeight = (EditText) view;
    view = finder.findRequiredView(source, R.id.etRatesAge, "field 'mViewAge'");
    target.mViewAge = (EditText) view;
    view = finder.findRequiredView(source, R.id.rbRatesMale, "field 'mViewMale'");
    target.mViewMale = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rbRatesFemale, "field 'mViewFemale'");
    target.mViewFemale = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.btnRatesSave, "field 'mViewSave'");
    target.mViewSave = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.spinnerRatesActivity, "field 'mViewSpinner'");
    target.mViewSpinner = (Spinner) view;
  }

  /**
   * Drops every view reference so the fragment keeps nothing from a destroyed view hierarchy; the
   * fields stay null until inject runs again.
   */
  public static void reset(ua.telmefen.fc.ui.fragments.RatesInputFragment target) {
    target.mViewTextHeight = null;
    target.mViewTextWeight = null;
    target.mViewTextGoalWeight = null;
    target.mViewHeight = null;
    target.mViewWeight = null;
    target.mViewGoalWeight = null;
    target.mViewAge = null;
    target.mViewMale = null;
    target.mViewFemale = null;
    target.mViewSave = null;
    target.mViewSpinner = null;
  }
}
