/*
 * Shows a weight forecast: text recommendations for daily calorie intake and a line chart from the
 * current weight to the goal weight. The UserData and UserRates constructor binds views, stores
 * the inputs and runs buildData, which gets the suggested and extreme intakes and the goal date
 * from calculators built on the current CalculationStrategy, then hands them to
 * showRecommendations and showWeightChart. The chart has twelve points, with twelve x labels of
 * which three carry dates.
 */
package ua.telmefen.fc.ui.views.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.api.calculators.CalculationStrategy;
import ua.telmefen.fc.api.calculators.CaloriesSuggestionsCalculator;
import ua.telmefen.fc.api.calculators.WeightPredictionCalculator;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.util.DateUtils;
import ua.telmefen.fc.util.FCUtils;
import ua.telmefen.fc.util.ResourceUtil;

public class WeightPredictionCard extends DashboardCard {

    /**
     * Milliseconds for the x-axis animation.
     */
    private static final int CHART_ANIMATION_TIME = 2000;
    /**
     * Number of chart points; x labels and y entries both use indices 0 to 11, and the code sets
     * index 11 directly.
     */
    private static final int WEIGHT_CHART_PERIOD = 12;
    /**
     * Day and abbreviated month in the default locale; this one instance is shared by every card.
     */
    private static final DateFormat CHART_DATE_FORMAT = new SimpleDateFormat("dd MMM");

    private MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    @InjectView(R.id.card_prediction_recommendations)
    TextView mViewRecommendations;
    @InjectView(R.id.card_prediction_weight_chart)
    LineChart mViewWeightChart;

    private UserData mUserData;
    private UserRates mUserRates;

    /**
     * No views are bound and no data is built for instances made this way.
     */
    public WeightPredictionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightPredictionCard(Context context, UserData userData, UserRates userRates) {
        super(context);
        // Views are bound before buildData runs, and both fields are set before it because
        // buildData reads them.
        ButterKnife.inject(this, getLayoutView());

        mUserData = userData;
        mUserRates = userRates;

        buildData();
    }

    @Override
    public int getLayout() {
        return R.layout.card_weight_forecast;
    }

    @Override
    public int getCardId() {
        return CardType.WEIGHT_PREDICTION;
    }

    private void buildData() {
        CalculationStrategy currentStrategy = FCUtils.findCalculationStrategy();
        WeightPredictionCalculator weightPredictionCalculator = new WeightPredictionCalculator(currentStrategy);
        CaloriesSuggestionsCalculator caloriesSuggestionsCalculator = new CaloriesSuggestionsCalculator(currentStrategy);

        // Weights are narrowed to int, dropping any fractional part, so 80.7 becomes 80 for every
        // calculation and for the chart.
        int weight = (int) mUserData.getWeight();
        int goalWeight = (int) mUserData.getGoalWeight();
        int dailyCalories = mUserRates.getDailyCalories();

        int weightReachDailyCal = caloriesSuggestionsCalculator.suggestGoalWeightIntake(weight, goalWeight, dailyCalories);
        int extremeWeightReachDailyCal = caloriesSuggestionsCalculator.suggestExtremeGoalWeightIntake(weight, goalWeight, dailyCalories);
        Date weightReachDate = weightPredictionCalculator.predictWeightReachDate(weight, goalWeight);

        // The last argument picks the loss texts when the goal is below the current weight; equal
        // weights fall to the gain branch.
        showRecommendations(weightReachDailyCal, extremeWeightReachDailyCal,
                mUserRates.getDailyCalories(), weightReachDate, weight > goalWeight);
        showWeightChart(weight, goalWeight, weightReachDailyCal, weightReachDate);
    }

    private void showRecommendations(int weightReachDailyCal, int extremeWeightReachDailyCal,
                                     int dailyCalories, Date weightReachDate, boolean weightLoss) {
        // Both branches build four lines: current daily intake, suggested intake, extreme intake
        // and a goal-date line; they differ in the loss or gain strings and in the date format,
        // device format for loss and CHART_DATE_FORMAT for gain.
        StringBuilder recommendations = new StringBuilder();

        String energyLabel = mMeasurementsManager.getCurrentEnergyUnitLabel(getContext());

        if (weightLoss) {
            recommendations.append(getResources().getString(R.string.prediction_tv_daily)).append(" ")
                    .append(dailyCalories).append(" ").append(energyLabel).append("\n")
                    .append(getResources().getString(R.string.prediction_tv_daily_loss)).append(" ")
                    .append(weightReachDailyCal).append(" ").append(energyLabel).append("\n")
                    .append(getResources().getString(R.string.prediction_tv_extreme_daily_loss)).append(" ")
                    .append(extremeWeightReachDailyCal).append(" ").append(energyLabel).append("\n")
                    .append(getResources().getString(R.string.prediction_tv_goal_date)).append(" ")
                    .append(weightReachDailyCal).append(" ").append(energyLabel).append(" ")
                    .append(getResources().getString(R.string.prediction_tv_goal_date2)).append(" ")
                    .append(DateUtils.getDateInDeviceFormat(getContext(), weightReachDate)).append("\n");
        } else {
            recommendations.append(getResources().getString(R.string.prediction_tv_daily)).append(" ")
                    .append(dailyCalories).append(" ").append(energyLabel).append("\n")
                    .append(getResources().getString(R.string.prediction_tv_daily_gain)).append(" ")
                    .append(weightReachDailyCal).append(" ").append(energyLabel).append("\n")
                    .append(getResources().getString(R.string.prediction_tv_extreme_daily_gain)).append(" ")
                    .append(extremeWeightReachDailyCal).append(" ").append(energyLabel).append("\n")
                    .append(getResources().getString(R.string.prediction_tv_goal_date)).append(" ")
                    .append(weightReachDailyCal).append(" ").append(energyLabel).append(" ")
                    .append(getResources().getString(R.string.prediction_tv_goal_date2)).append(" ")
                    .append(CHART_DATE_FORMAT.format(weightReachDate)).append("\n");
        }

        mViewRecommendations.setText(recommendations.toString());
    }

    /**
     * Styling comes first, then data and animation, and the y-label count is set last. The
     * data-set label is the chart description string followed by the suggested daily intake and
     * its unit.
     */
    private void showWeightChart(int weight, int goalWeight, int weightReachDailyCal, Date weightReachDate) {
        styleChart(mViewWeightChart);

        String energyLabel = mMeasurementsManager.getCurrentEnergyUnitLabel(getContext());

        LineDataSet yDataSet = new LineDataSet(createWeightYValues(
                weight, goalWeight), getResources().getString(R.string.prediction_chart_description)
                + " " + weightReachDailyCal + " " + energyLabel);
        styleDataSet(yDataSet);

        // Both lists are sized by WEIGHT_CHART_PERIOD, so each y entry's index has a matching x
        // label.
        LineData data = new LineData(createWeightXValues(weightReachDate), yDataSet);
        mViewWeightChart.setData(data);
        mViewWeightChart.animateX(CHART_ANIMATION_TIME);

        styleLegend(mViewWeightChart);
        mViewWeightChart.getYLabels().setLabelCount(4);
    }

    /**
     * Only index 0 (today), index 6 (middle date) and index 11 (goal date) are labelled; the other
     * slots stay empty. WEIGHT_CHART_PERIOD must be at least 12, or set throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> createWeightXValues(Date weightReachDate) {
        ArrayList<String> data = new ArrayList<String>();

        // Placeholders fill every slot first so the set calls below have positions to replace.
        for (int i = 0; i < WEIGHT_CHART_PERIOD; i++) {
            data.add("");
        }

        data.set(0, CHART_DATE_FORMAT.format(new Date()));
        data.set(6, CHART_DATE_FORMAT.format(
                DateUtils.findMiddleDateForDate(weightReachDate)));
        // The goal date label sits at index 11, under the goal weight of createWeightYValues.
        data.set(11, CHART_DATE_FORMAT.format(weightReachDate));
        return data;
    }

    /**
     * Builds equal steps from weight to goalWeight. Example: weight 80, goal 69 gives a step of
     * (69 - 80) / 11 = -1, so the entries are 80 at index 0, 79 at 1, down to 70 at 10, and 69 at
     * 11.
     */
    private ArrayList<Entry> createWeightYValues(int weight, int goalWeight) {
        ArrayList<Entry> data = new ArrayList<Entry>();
        data.add(new Entry(weight, 0));

        // Dividing by WEIGHT_CHART_PERIOD - 1 spreads the change over the eleven gaps between
        // twelve points; the cast to double keeps the fraction, so going from 80 to 75 steps by
        // about -0.4545.
        double periodWeight = ((double)(goalWeight - weight)) / (WEIGHT_CHART_PERIOD - 1);

        float currentWeight = weight;

        for (int i = 1; i < WEIGHT_CHART_PERIOD - 1; i++) {
            currentWeight += periodWeight;
            Entry point = new Entry(currentWeight, i);
            data.add(point);
        }

        // The last point is set to goalWeight directly rather than accumulated, so float rounding
        // in the steps cannot shift the end value.
        data.add(new Entry(goalWeight, 11));
        return data;
    }

    private void styleChart(LineChart chart) {
        // The y axis is not forced to start at zero, so its range fits the weights instead of
        // stretching from 0; touch and pinch zoom are off, so the chart does not respond to
        // gestures.
        chart.setStartAtZero(false);
        chart.setDrawYValues(false);
        chart.setDrawBorder(false);
        chart.setDescription("");
        chart.setHighlightEnabled(true);
        chart.setTouchEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawVerticalGrid(false);
        chart.setHighlightIndicatorEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getYLabels().setTextColor(getResources().getColor(
                ResourceUtil.resolveAttributeToResourceId(getContext().getTheme(), R.attr.textColor)));
        chart.getXLabels().setTextColor(getResources().getColor(
                ResourceUtil.resolveAttributeToResourceId(getContext().getTheme(), R.attr.textColor)));
    }


    /**
     * Legend text follows the theme's textColor attribute and uses small circle markers.
     */
    private void styleLegend(LineChart chart) {
        Legend legend = chart.getLegend();
        legend.setTextColor(getResources().getColor(
                ResourceUtil.resolveAttributeToResourceId(getContext().getTheme(), R.attr.textColor)));
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(6f);
    }

    /**
     * One theme color, from the weightForecastChartLineColor attribute, is used for the line,
     * point circles, highlight and fill.
     */
    private void styleDataSet(LineDataSet dataSet) {
        int lineColor = getResources().getColor(
                ResourceUtil.resolveAttributeToResourceId(getContext().getTheme(), R.attr.weightForecastChartLineColor));

        dataSet.setLineWidth(2.5f);
        dataSet.setCircleSize(5f);
        dataSet.setColor(lineColor);
        dataSet.setCircleColor(lineColor);
        dataSet.setHighLightColor(lineColor);
        dataSet.setFillColor(lineColor);
    }
}
