/*
 * Displays a pie chart of protein, fat and carbohydrate shares, plus a text block of their energy
 * values, for a period picked in a spinner. The five-argument constructor binds the views, sets
 * title and description and wires the spinner; the subclass then calls showChart, which styles the
 * chart and draws mCurrentNutrition through refreshData. Each spinner selection starts a
 * NutritionFindTask that queries NutritionValuesManager with the subclass's strategy and the
 * selected position, stores the result in mCurrentNutrition and redraws. Subclasses supply the
 * slice colors and the strategy.
 */
package ua.telmefen.fc.ui.views.cards;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;

import java.util.ArrayList;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.database.dto.FoodNutritionDto;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.managers.NutritionValuesManager;
import ua.telmefen.fc.util.ResourceUtil;

/**
 * Common class for cards, which displays time-based nutrition data.
 */
public abstract class NutritionCard extends DashboardCard {

    /**
     * Duration in milliseconds for both axes of the pie animation started after each data refresh.
     */
    private static final int CHART_ANIMATION_TIME = 1500;

    private NutritionValuesManager mNutritionValuesManager = new NutritionValuesManager();

    private MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    /**
     * Data currently drawn; null clears the chart and blanks the energy text.
     */
    @Nullable
    private FoodNutritionDto mCurrentNutrition;

    /**
     * Spinner position of the selected period, used as the initial selection and overwritten by
     * each NutritionFindTask with the position it queried.
     */
    private int mCurrentNutritionTime;

    @InjectView(R.id.card_nutrition_chart)
    PieChart mViewNutritionChart;

    @InjectView(R.id.card_nutrition_time)
    Spinner mViewNutritionTime;

    @InjectView(R.id.card_nutrition_title)
    TextView mViewNutritionTitle;

    @InjectView(R.id.card_nutrition_description)
    TextView mViewNutritionDesc;

    @InjectView(R.id.card_nutrition_energy_data)
    TextView mViewNutritionAdditional;

    public NutritionCard(Context context) {
        super(context);
    }

    /**
     * Binds no views, so the injected fields stay null on instances built this way and showChart
     * must not be called on them.
     */
    public NutritionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NutritionCard(Context context,
                          @Nullable FoodNutritionDto initialNutrition,
                          int initialNutritionTime,
                          @StringRes int titleResId,
                          @StringRes int descResId) {
        super(context);
        mCurrentNutrition = initialNutrition;
        mCurrentNutritionTime = initialNutritionTime;

        // Binding must come before the setText and spinner calls below, which would otherwise hit
        // null fields.
        ButterKnife.inject(this, getLayoutView());

        mViewNutritionTitle.setText(titleResId);
        mViewNutritionDesc.setText(descResId);

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.nutrition_time, android.R.layout.simple_spinner_dropdown_item);

        mViewNutritionTime.setAdapter(spinnerAdapter);
        // initialNutritionTime is a position in R.array.nutrition_time, so it must lie within that
        // array's range.
        mViewNutritionTime.setSelection(mCurrentNutritionTime);
        mViewNutritionTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Strategy and position go in this order because doInBackground reads params[0] as
                // the strategy and params[1] as the time; every selection starts a new task.
                new NutritionFindTask().execute(
                        getPercentageStrategy(),
                        position
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.card_nutrition;
    }

    /**
     * Must run after the views are bound; the subclass constructor calls it once. Slice values are
     * shown as percentages of the pie total.
     */
    protected void showChart() {
        mViewNutritionChart.setHoleColor(Color.rgb(235, 235, 235));
        mViewNutritionChart.setHoleRadius(50f);
        mViewNutritionChart.setDescription("");
        mViewNutritionChart.setNoDataText(getContext().getString(R.string.dashboard_no_data_text));
        mViewNutritionChart.setDrawYValues(true);
        mViewNutritionChart.setDrawCenterText(true);
        mViewNutritionChart.setDrawHoleEnabled(true);
        mViewNutritionChart.setRotationAngle(0);

        mViewNutritionChart.setDrawXValues(true);
        mViewNutritionChart.setRotationEnabled(true);
        mViewNutritionChart.setUsePercentValues(true);
        mViewNutritionChart.setCenterText(getResources().getString(R.string.text_nutritional_value));

        refreshData();

        Legend legend = mViewNutritionChart.getLegend();
        // The legend text color comes from the theme's textColor attribute, resolved to a resource
        // id first so it follows the current theme.
        legend.setTextColor(getResources().getColor(
                ResourceUtil.resolveAttributeToResourceId(getContext().getTheme(), R.attr.textColor)));
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);
    }

    /**
     * Redraws both the energy text and the chart from mCurrentNutrition; the energy text is
     * updated even when the chart is cleared.
     */
    private void refreshData() {
        refreshEnergyData();

        if (mCurrentNutrition == null) {
            mViewNutritionChart.clear();
        } else {
            ArrayList<Entry> yValues = new ArrayList<Entry>();

            // Each entry's x-index (0, 1, 2) points into xValues below, so proteins, fats and
            // carbohydrates must keep the same order in both lists. The percentage getters are not
            // null-checked, unlike the energy getters, so a non-null mCurrentNutrition must carry
            // all three percentages.
            yValues.add(new Entry(
                    (float) MathUtils.precision(1, mCurrentNutrition.getProteinsPercentage().doubleValue()), 0));
            yValues.add(new Entry(
                    (float) MathUtils.precision(1, mCurrentNutrition.getFatsPercentage().doubleValue()), 1));
            yValues.add(new Entry(
                    (float) MathUtils.precision(1, mCurrentNutrition.getCarbsPercentage().doubleValue()), 2));

            ArrayList<String> xValues = new ArrayList<String>();
            xValues.add(getResources().getString(R.string.text_proteins));
            xValues.add(getResources().getString(R.string.text_fats));
            xValues.add(getResources().getString(R.string.text_carbohydrates));

            PieDataSet pieSet = new PieDataSet(yValues, "");
            pieSet.setSliceSpace(5f);
            pieSet.setColors(getColors());

            PieData data = new PieData(xValues, pieSet);
            mViewNutritionChart.setData(data);

            // Clears any slice highlighted under the previous data before the chart is redrawn and
            // animated.
            mViewNutritionChart.highlightValues(null);
            mViewNutritionChart.invalidate();
            mViewNutritionChart.animateXY(CHART_ANIMATION_TIME, CHART_ANIMATION_TIME);
        }
    }

    /**
     * One missing energy value blanks the whole text. Otherwise three lines are written in
     * proteins, fats, carbohydrates order, each as "label - value unit", with the unit label taken
     * from MeasurementsManager.
     */
    private void refreshEnergyData() {
        if (mCurrentNutrition == null || mCurrentNutrition.getProteinsEnergy() == null
            || mCurrentNutrition.getFatsEnergy() == null || mCurrentNutrition.getCarbsEnergy() == null) {
            mViewNutritionAdditional.setText("");
        } else {
            String energyUnitLabel = mMeasurementsManager.getCurrentEnergyUnitLabel(getContext());

            String proteinsEnergyData = getResources().getString(R.string.text_proteins) + " - "
                    + MathUtils.precision(1, mCurrentNutrition.getProteinsEnergy()) + " " + energyUnitLabel;
            String fatsEnergyData = getResources().getString(R.string.text_fats) + " - "
                    + MathUtils.precision(1, mCurrentNutrition.getFatsEnergy()) + " " + energyUnitLabel;
            String carbsEnergyData = getResources().getString(R.string.text_carbohydrates) + " - "
                    + MathUtils.precision(1, mCurrentNutrition.getCarbsEnergy()) + " " + energyUnitLabel;

            String energyText = proteinsEnergyData + "\n"
                    + fatsEnergyData + "\n"
                    + carbsEnergyData;

            mViewNutritionAdditional.setText(energyText);

        }
    }

    /**
     * Colors applied to the three slices in order.
     */
    public abstract int[] getColors();

    /**
     * See {@link NutritionValuesManager#findNutritionPercent}
     */
    public abstract int getPercentageStrategy();

    /**
     * Runs the lookup off the UI thread and applies the result in onPostExecute; a null result
     * clears the chart.
     */
    private class NutritionFindTask extends AsyncTask<Integer, Void, FoodNutritionDto> {

        @Override
        protected FoodNutritionDto doInBackground(Integer... params) {
            int strategy = params[0];
            int time = params[1];

            mCurrentNutritionTime = time;
            return mNutritionValuesManager.findNutritionPercent(strategy, time);
        }

        @Override
        protected void onPostExecute(FoodNutritionDto foodNutritionDto) {
            // The result is kept on the UI thread, where refreshData reads it.
            mCurrentNutrition = foodNutritionDto;
            refreshData();
        }
    }
}
