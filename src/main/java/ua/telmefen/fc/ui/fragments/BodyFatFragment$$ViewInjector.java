/*
 * Binds the body fat fragment's widgets to its fields and unbinds them again. inject looks up each
 * view by id in the given source and casts it to the field's widget type. reset sets the same ten
 * fields back to null. The two methods cover the same ten fields, so a field added to one should
 * be added to the other.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class BodyFatFragment$$ViewInjector {
  /**
   * The description string passed with each lookup names the target field, so a missing view is
   * reported against the field that needed it rather than failing silently.
   */
  public static void inject(ButterKnife.Finder finder, final BodyFatFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etBodyFatHeight, "field 'mViewHeight'");
    target.mViewHeight = (EditText) view;
    view = finder.findRequiredView(source, R.id.etBodyFatWaist, "field 'mViewWaist'");
    target.mViewWaist = (EditText) view;
    view = finder.findRequiredView(source, R.id.etBodyFatNeck, "field 'mViewNeck'");
    target.mViewNeck = (EditText) view;
    view = finder.findRequiredView(source, R.id.etBodyFatHip, "field 'mViewHip'");
    target.mViewHip = (EditText) view;
    view = finder.findRequiredView(source, R.id.radioBodyFatMale, "field 'mViewMale'");
    target.mViewMale = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tvBodyFatResult, "field 'mViewBodyFatResult'");
    target.mViewBodyFatResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvBodyFatHeight, "field 'mViewBodyFatHeight'");
    target.mViewBodyFatHeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvBodyFatNeck, "field 'mViewBodyFatNeck'");
    target.mViewBodyFatNeck = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvBodyFatWaist, "field 'mViewBodyFatWaist'");
    target.mViewBodyFatWaist = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvBodyFatHips, "field 'mViewBodyFatHips'");
    target.mViewBodyFatHips = (TextView) view;
  }

  /**
   * BodyFatFragment.onDestroyView calls ButterKnife.reset, which reaches this method, so the
   * fragment keeps no references to a torn-down view hierarchy.
   */
  public static void reset(BodyFatFragment target) {
    target.mViewHeight = null;
    target.mViewWaist = null;
    target.mViewNeck = null;
    target.mViewHip = null;
    target.mViewMale = null;
    target.mViewBodyFatResult = null;
    target.mViewBodyFatHeight = null;
    target.mViewBodyFatNeck = null;
    target.mViewBodyFatWaist = null;
    target.mViewBodyFatHips = null;
  }
}
