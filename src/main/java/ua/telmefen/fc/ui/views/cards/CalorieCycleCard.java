/*
 * Dashboard card showing a seven-day calorie plan both as text lines and as a line chart. The data
 * constructor inflates the layout through DashboardCard, binds the views with Butter Knife, stores
 * the user data and rates, then builds everything once in buildData. buildData asks
 * CaloriesSuggestionsCalculator, set up with the current calculation strategy, for a
 * Day-to-calories map from current weight, goal weight and daily calories. It feeds that map to
 * both the text and the chart, and the header title doubles as the chart's data set label.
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

import java.util.ArrayList;
import java.util.Map;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.Day;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.api.calculators.CalculationStrategy;
import ua.telmefen.fc.api.calculators.CaloriesSuggestionsCalculator;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.util.FCUtils;
import ua.telmefen.fc.util.ResourceUtil;

/**
 * FatCalc calorie cycle card.
 */
public class CalorieCycleCard extends DashboardCard {

    /**
     * Milliseconds for each axis of the chart's entry animation.
     */
    private static final int CHART_ANIMATION_TIME = 2000;

    @InjectView(R.id.card_calorie_cycle_recommendations)
    TextView mViewCalorieCycle;

    @InjectView(R.id.card_calorie_cycle_chart)
    LineChart mViewCaloriesChart;

    @InjectView(R.id.card_calorie_cycle_header)
    TextView mViewHeaderText;

    private MeasurementsManager mMeasurementsManager;

    private UserData mUserData;
    private UserRates mUserRates;

    {
        // Instance initializer, so the manager exists before either constructor body runs.
        mMeasurementsManager = new MeasurementsManager();
    }

    /**
     * XML path: no views are injected here and buildData is not called.
     */
    public CalorieCycleCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalorieCycleCard(Context context, UserData userData, UserRates userRates) {
        super(context);

        // Must run before buildData, which writes to the injected views.
        ButterKnife.inject(this, getLayoutView());

        this.mUserData = userData;
        this.mUserRates = userRates;

        buildData();
    }

    @Override
    public int getLayout() {
        return R.layout.card_calorie_cycle;
    }

    @Override
    public int getCardId() {
        return CardType.CALORIE_CYCLE;
    }

    private void buildData() {
        CalculationStrategy currentStrategy = FCUtils.findCalculationStrategy();
        CaloriesSuggestionsCalculator caloriesSuggestionsCalculator
                = new CaloriesSuggestionsCalculator(currentStrategy);

        // Weights are cast to int, so any fraction is dropped; for example, 72.9 becomes 72.
        int currentWeight = (int) mUserData.getWeight();
        int goalWeight = (int) mUserData.getGoalWeight();
        int recommendedCalories = mUserRates.getDailyCalories();

        Map<Day, Integer> caloriesMap =
                caloriesSuggestionsCalculator.suggestSevenDaysCalorieCycle(
                        currentWeight,
                        goalWeight,
                        recommendedCalories
                );

        // Built once and used both as the header text and as the chart data set label.
        String headerLabelTitle = createHeaderLabel();

        mViewHeaderText.setText(headerLabelTitle);

        showCalorieCycle(caloriesMap);
        showCaloriesChart(caloriesMap, headerLabelTitle);
    }

    private void showCalorieCycle(Map<Day, Integer> caloriesMap) {
        // One line per day, Monday to Sunday: the day label, two spaces, then the value, each
        // ending in a newline. A day missing from the map shows as the text null.
        mViewCalorieCycle.setText(
                getResources().getString(R.string.prediction_cal_cycle_mon)
                        + "  " + String.valueOf(caloriesMap.get(Day.MONDAY)) + "\n" +
                        getResources().getString(R.string.prediction_cal_cycle_tue)
                        + "  " + String.valueOf(caloriesMap.get(Day.TUESDAY)) + "\n" +
                        getResources().getString(R.string.prediction_cal_cycle_wed)
                        + "  " + String.valueOf(caloriesMap.get(Day.WEDNESDAY)) + "\n" +
                        getResources().getString(R.string.prediction_cal_cycle_thu)
                        + "  " + String.valueOf(caloriesMap.get(Day.THURSDAY)) + "\n" +
                        getResources().getString(R.string.prediction_cal_cycle_fri)
                        + "  " + String.valueOf(caloriesMap.get(Day.FRIDAY)) + "\n" +
                        getResources().getString(R.string.prediction_cal_cycle_sat)
                        + "  " + String.valueOf(caloriesMap.get(Day.SATURDAY)) + "\n" +
                        getResources().getString(R.string.prediction_cal_cycle_sun)
                        + "  " + String.valueOf(caloriesMap.get(Day.SUNDAY)) + "\n"
        );
    }

    private void showCaloriesChart(Map<Day, Integer> caloriesMap, String headerLabel) {
        LineChart chart = mViewCaloriesChart;

        // The chart is styled before data is set, and the legend is styled after setData.
        styleChart(chart);

        LineDataSet dataSet = new LineDataSet(createCaloriesYValues(caloriesMap), headerLabel);
        styleDataSet(dataSet);
        dataSet.setDrawFilled(true);

        // X labels at indices 0 to 6 line up with the Entry x indices built in
        // createCaloriesYValues.
        LineData data = new LineData(createCaloriesXValues(), dataSet);
        chart.setData(data);

        // X-axis Y-axis animations
        chart.animateXY(CHART_ANIMATION_TIME, CHART_ANIMATION_TIME);

        styleLegend(chart);
    }

    /**
     * Indices match the day order used by createCaloriesYValues: 0 is Monday and 6 is Sunday.
     */
    private ArrayList<String> createCaloriesXValues() {
        ArrayList<String> data = new ArrayList<>();
        data.add(0, getResources().getString(R.string.prediction_cal_cycle_mon_short));
        data.add(1, getResources().getString(R.string.prediction_cal_cycle_tue_short));
        data.add(2, getResources().getString(R.string.prediction_cal_cycle_wed_short));
        data.add(3, getResources().getString(R.string.prediction_cal_cycle_thu_short));
        data.add(4, getResources().getString(R.string.prediction_cal_cycle_fri_short));
        data.add(5, getResources().getString(R.string.prediction_cal_cycle_sat_short));
        data.add(6, getResources().getString(R.string.prediction_cal_cycle_sun_short));

        return data;
    }

    private ArrayList<Entry> createCaloriesYValues(Map<Day, Integer> caloriesMap) {
        ArrayList<Entry> data = new ArrayList<>();
        // Each Integer is unboxed for the Entry value, so all seven days must be in the map or
        // this throws NullPointerException.
        data.add(new Entry(caloriesMap.get(Day.MONDAY), 0));
        data.add(new Entry(caloriesMap.get(Day.TUESDAY), 1));
        data.add(new Entry(caloriesMap.get(Day.WEDNESDAY), 2));
        data.add(new Entry(caloriesMap.get(Day.THURSDAY), 3));
        data.add(new Entry(caloriesMap.get(Day.FRIDAY), 4));
        data.add(new Entry(caloriesMap.get(Day.SATURDAY), 5));
        data.add(new Entry(caloriesMap.get(Day.SUNDAY), 6));
        return data;
    }

    private void styleChart(LineChart chart) {
        // Not starting at zero lets the y axis fit the range of calorie values instead of reaching
        // down to 0.
        chart.setStartAtZero(false);
        chart.setDrawYValues(false);
        chart.setDrawBorder(false);
        chart.setDescription("");
        chart.setHighlightEnabled(true);
        // Touch is disabled, so the chart is display-only.
        chart.setTouchEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawVerticalGrid(false);
        chart.setHighlightIndicatorEnabled(false);
        chart.setDrawGridBackground(false);
        // Label color comes from the theme: the textColor attribute is resolved to a resource id,
        // then read as a color. The same lookup is repeated for the X labels and the legend.
        chart.getYLabels().setTextColor(
                getResources().getColor(
                        ResourceUtil.resolveAttributeToResourceId(
                                getContext().getTheme(),
                                R.attr.textColor
                        )
                )
        );
        chart.getXLabels().setTextColor(
                getResources().getColor(
                        ResourceUtil.resolveAttributeToResourceId(
                                getContext().getTheme(),
                                R.attr.textColor
                        )
                )
        );
    }

    private void styleLegend(LineChart chart) {
        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        // Legend markers are small circles of size 6.
        legend.setFormSize(6f);
        legend.setTextColor(
                getResources().getColor(
                        ResourceUtil.resolveAttributeToResourceId(
                                getContext().getTheme(),
                                R.attr.textColor
                        )
                )
        );
    }

    private void styleDataSet(LineDataSet dataSet) {
        // One theme color, from calorieCycleChartLineColor, is used for the line, circles,
        // highlight and fill.
        int color = getResources().getColor(
                ResourceUtil.resolveAttributeToResourceId(
                        getContext().getTheme(),
                        R.attr.calorieCycleChartLineColor
                )
        );

        dataSet.setLineWidth(2.5f);
        dataSet.setCircleSize(5f);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setHighLightColor(color);
        dataSet.setFillColor(color);
    }

    private String createHeaderLabel() {
        // Gives the title followed by the current energy unit label in parentheses, as in "Title
        // (unit)".
        return new StringBuilder(
                getResources().getString(R.string.prediction_cal_cycle)
        )
                .append(" (")
                .append(
                        mMeasurementsManager.getCurrentEnergyUnitLabel(getContext())
                )
                .append(")")
                .toString();
    }
}
