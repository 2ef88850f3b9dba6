/*
 * Binds the counter fragment's seven total TextViews and its optional add button from a view
 * hierarchy into the fragment's fields, and clears those fields again. The fragment calls inject
 * through ButterKnife.inject in initializeUi and reset through ButterKnife.reset in onDestroyView.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class CounterPlanFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.CounterPlanFragment target, Object source) {
    View view;
    // A required lookup fails with the given field description if the id is absent, so a layout
    // lacking any of these seven TextViews stops injection.
    view = finder.findRequiredView(source, R.id.tvCounterWeightLabelTotal, "field 'mViewTotalWeightLabel'");
    target.mViewTotalWeightLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCounterEnergyLabelTotal, "field 'mViewTotalEnergyLabel'");
    target.mViewTotalEnergyLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCounterWeightTotal, "field 'mViewTotalWeight'");
    target.mViewTotalWeight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCounterProteinsTotal, "field 'mViewTotalProteins'");
    target.mViewTotalProteins = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCounterFatsTotal, "field 'mViewTotalFats'");
    target.mViewTotalFats = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCounterCarbohydratesTotal, "field 'mViewTotalCarbs'");
    target.mViewTotalCarbs = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCounterCaloriesTotal, "field 'mViewTotalCalories'");
    target.mViewTotalCalories = (android.widget.TextView) view;
    // An optional lookup may yield null, so mViewAdd stays null for layouts without the button,
    // and the fragment checks for that before using it.
    view = finder.findOptionalView(source, R.id.btnCounterAdd);
    target.mViewAdd = (com.getbase.floatingactionbutton.FloatingActionButton) view;
  }

  /**
   * Nulls all eight fields so the fragment holds no views once its view is destroyed.
   */
  public static void reset(ua.telmefen.fc.ui.fragments.CounterPlanFragment target) {
    target.mViewTotalWeightLabel = null;
    target.mViewTotalEnergyLabel = null;
    target.mViewTotalWeight = null;
    target.mViewTotalProteins = null;
    target.mViewTotalFats = null;
    target.mViewTotalCarbs = null;
    target.mViewTotalCalories = null;
    target.mViewAdd = null;
  }
}
