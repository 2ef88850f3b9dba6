/*
 * Generated Butter Knife binder for CalorieCycleCard: inject looks up the three views by id in
 * source, casts each to its field type and stores it, and reset clears them again.
 */
package ua.telmefen.fc.ui.views.cards;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

// Generated code from Butter Knife. Do not modify!
public class CalorieCycleCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.views.cards.CalorieCycleCard target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, and the quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, ua.telmefen.fc.R.id.card_calorie_cycle_recommendations, "field 'mViewCalorieCycle'");
    target.mViewCalorieCycle = (TextView) view;
    view = finder.findRequiredView(source, ua.telmefen.fc.R.id.card_calorie_cycle_chart, "field 'mViewCaloriesChart'");
    target.mViewCaloriesChart = (LineChart) view;
    view = finder.findRequiredView(source, ua.telmefen.fc.R.id.card_calorie_cycle_header, "field 'mViewHeaderText'");
    target.mViewHeaderText = (TextView) view;
  }

  public static void reset(ua.telmefen.fc.ui.views.cards.CalorieCycleCard target) {
    target.mViewCalorieCycle = null;
    target.mViewCaloriesChart = null;
    target.mViewHeaderText = null;
  }
}
