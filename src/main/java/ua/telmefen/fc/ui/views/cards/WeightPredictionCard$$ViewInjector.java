/*
 * Binds WeightPredictionCard's recommendations text and line chart from a layout by id, failing
 * when either is missing, and reset nulls both fields again.
 */
package ua.telmefen.fc.ui.views.cards;

import android.view.View;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

// Generated code from Butter Knife. Do not modify!
public class WeightPredictionCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.views.cards.WeightPredictionCard target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_prediction_recommendations, "field 'mViewRecommendations'");
    target.mViewRecommendations = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.card_prediction_weight_chart, "field 'mViewWeightChart'");
    // The found view is cast to LineChart, so the layout element with this id must be of that
    // class.
    target.mViewWeightChart = (com.github.mikephil.charting.charts.LineChart) view;
  }

  public static void reset(ua.telmefen.fc.ui.views.cards.WeightPredictionCard target) {
    target.mViewRecommendations = null;
    target.mViewWeightChart = null;
  }
}
