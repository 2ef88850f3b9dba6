/*
 * Binds NutritionCard's five view fields from a layout: inject looks up each id through the Finder
 * on the given source, casts the view to the field's declared type and stores it on the target,
 * and reset sets the same five fields back to null.
 */
package ua.telmefen.fc.ui.views.cards;

import android.view.View;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

// Generated code from Butter Knife. Do not modify!
public class NutritionCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.views.cards.NutritionCard target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, naming the quoted field in its
    // message; a view of a different class fails at the cast on the next line instead.
    view = finder.findRequiredView(source, R.id.card_nutrition_chart, "field 'mViewNutritionChart'");
    target.mViewNutritionChart = (com.github.mikephil.charting.charts.PieChart) view;
    view = finder.findRequiredView(source, R.id.card_nutrition_time, "field 'mViewNutritionTime'");
    target.mViewNutritionTime = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.card_nutrition_title, "field 'mViewNutritionTitle'");
    target.mViewNutritionTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.card_nutrition_description, "field 'mViewNutritionDesc'");
    target.mViewNutritionDesc = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.card_nutrition_energy_data, "field 'mViewNutritionAdditional'");
    target.mViewNutritionAdditional = (android.widget.TextView) view;
  }

  public static void reset(ua.telmefen.fc.ui.views.cards.NutritionCard target) {
    target.mViewNutritionChart = null;
    target.mViewNutritionTime = null;
    target.mViewNutritionTitle = null;
    target.mViewNutritionDesc = null;
    target.mViewNutritionAdditional = null;
  }
}
