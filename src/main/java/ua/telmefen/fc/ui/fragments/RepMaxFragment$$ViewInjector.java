/*
 * Binds the four view fields of RepMaxFragment to views found by ID under a source, and clears
 * them again in reset. findRequiredView receives a field description to use in its error message.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class RepMaxFragment$$ViewInjector {
  /**
   * Each lookup is cast to EditText or TextView to match the type of the target field.
   */
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.RepMaxFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etRepExWeight, "field 'mViewWeight'");
    target.mViewWeight = (EditText) view;
    view = finder.findRequiredView(source, R.id.etRepNumReps, "field 'mViewReps'");
    target.mViewReps = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvRepOneRepResult, "field 'mViewOneRepResult'");
    target.mViewOneRepResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvRepExcerciseWeight, "field 'mViewWeightLabel'");
    target.mViewWeightLabel = (TextView) view;
  }

  public static void reset(ua.telmefen.fc.ui.fragments.RepMaxFragment target) {
    target.mViewWeight = null;
    target.mViewReps = null;
    target.mViewOneRepResult = null;
    target.mViewWeightLabel = null;
  }
}
