/*
 * Robolectric tests that start the dashboard against saved user data and diary entries, then read
 * the cards' views and charts. saveUser stores a profile and the rates computed from it. eat adds
 * one diary entry. start builds the activity and idles the main looper so that the card loading
 * has finished before any assertion runs. setUp must replace the task executor before start is
 * called, or the cards would still be loading when the checks run. Expected numbers are recomputed
 * from the same calculators and saved values, so the checks follow the calculation code rather
 * than fixed constants.
 */
package ua.telmefen.fc.ui.dashboard;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.Day;
import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.api.calculators.CaloriesSuggestionsCalculator;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.enums.UserStatus;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.database.model.Tip;
import ua.telmefen.fc.managers.DiaryFoodManager;
import ua.telmefen.fc.managers.RatesManager;
import ua.telmefen.fc.managers.TipManager;
import ua.telmefen.fc.preferences.LaunchPreferences;
import ua.telmefen.fc.ui.activities.DashboardActivity;
import ua.telmefen.fc.ui.activities.LauncherActivity;
import ua.telmefen.fc.ui.dialogs.TipsDialog;
import ua.telmefen.fc.ui.views.cards.CalorieCycleCard;
import ua.telmefen.fc.ui.views.cards.CaloriesNutritionCard;
import ua.telmefen.fc.ui.views.cards.WeightNutritionCard;
import ua.telmefen.fc.ui.views.cards.WeightPredictionCard;
import ua.telmefen.fc.util.FCUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * A new instance comes with each test, as JUnit creates one per test method; mUserData and
     * mUserRates stay null in tests that never call saveUser.
     */
    private final RatesManager mRatesManager = new RatesManager();
    private UserData mUserData;
    private UserRates mUserRates;

    @Before
    public void setUp() {
        // The dashboard's tasks run in place; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Builds an 80 kg, 180 cm profile with a 75 kg goal, saves it, then computes and saves rates
     * with the strategy FCUtils selects. Both objects are kept so that assertions can derive their
     * expected values from them.
     */
    private void saveUser() {
        mUserData = new UserData("KG_AND_METERS").setHeight(180).setWeight(80).setGoalWeight(75)
                .setAge(30).setMale(true).setLifeActivity(LifeActivity.LOW_ACTIVITY);
        mRatesManager.saveUserData(mUserData);
        mUserRates = mRatesManager.calculateRates(FCUtils.findCalculationStrategy(), mUserData);
        mRatesManager.saveRates(mUserRates);
    }

    /**
     * Creates one 100 g entry (30 g proteins, 20 g fats, 50 g carbs, 500 kcal) on the given date.
     * assertTrue stops the test here if the insert reports failure, so a card assertion never
     * fails for a reason that lies elsewhere.
     */
    private static void eat(Date date) {
        DiaryFood food = new DiaryFood();
        food.setFoodId(1L);
        food.setGrams(100f);
        food.setProteins(30f);
        food.setFats(20f);
        food.setCarbohydrates(50f);
        food.setCalories(500f);
        food.setDate(date);
        assertTrue(new DiaryFoodManager().create(food, DiaryDao.class));
    }

    private static DashboardActivity start() {
        return start(null);
    }

    /**
     * setup() runs the activity through create, start and resume; idling afterwards delivers the
     * results the loading tasks posted. start() passes a null intent.
     */
    private static DashboardActivity start(Intent intent) {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ListAdapter cards(DashboardActivity activity) {
        return ((ListView) activity.findViewById(R.id.dashboard_list)).getAdapter();
    }

    /**
     * Takes the first three Y values of the pie's single data set, in the order proteins, fats,
     * carbs that the assertions rely on; a chart with fewer entries throws.
     */
    private static float[] values(PieChart chart) {
        List<Entry> entries = chart.getData().getDataSet().getYVals();
        return new float[]{entries.get(0).getVal(), entries.get(1).getVal(), entries.get(2).getVal()};
    }

    @Test
    public void cardsShowTheSavedDataAndTodaysNutrition() {
        saveUser();
        eat(new Date());
        // Marking the second launch makes LauncherActivity forward to the dashboard, and the
        // intent it started is the one used to open the dashboard.
        LaunchPreferences.saveLaunchTime(LaunchPreferences.SECOND_LAUNCH);
        Intent next = shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        DashboardActivity activity = start(next);

        ListAdapter cards = cards(activity);
        // Four cards in the order cycle, forecast, nutrition by weight, nutrition by calories; the
        // progress container is gone once loading has ended.
        assertEquals(4, cards.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.dashboard_progress_container).getVisibility());

        CalorieCycleCard cycle = (CalorieCycleCard) cards.getItem(0);
        // Recomputes Monday's target from weight 80, goal 75 and the saved daily calories; the
        // text must begin with "Monday", two spaces, that number and a newline.
        int monday = new CaloriesSuggestionsCalculator(FCUtils.findCalculationStrategy())
                .suggestSevenDaysCalorieCycle(80, 75, mUserRates.getDailyCalories()).get(Day.MONDAY);
        assertTrue(((TextView) cycle.findViewById(R.id.card_calorie_cycle_recommendations)).getText()
                .toString().startsWith("Monday  " + monday + "\n"));
        // Seven points, one for each day of the cycle.
        assertEquals(7, ((LineChart) cycle.findViewById(R.id.card_calorie_cycle_chart)).getData().getDataSet().getYVals().size());

        WeightPredictionCard forecast = (WeightPredictionCard) cards.getItem(1);
        assertTrue(((TextView) forecast.findViewById(R.id.card_prediction_recommendations)).getText().toString()
                .startsWith("Daily calories to keep your weight: " + mUserRates.getDailyCalories() + " "));
        List<Entry> weights = ((LineChart) forecast.findViewById(R.id.card_prediction_weight_chart)).getData().getDataSet().getYVals();
        // The forecast starts at the current 80 kg and its twelfth point, index 11, reaches the 75
        // kg goal.
        assertEquals(80f, weights.get(0).getVal(), 0f);
        assertEquals(75f, weights.get(11).getVal(), 0f);

        // 30 g proteins, 20 g fats, 50 g carbs in 500 kcal: 120, 180 and 200 kcal of it
        WeightNutritionCard byWeight = (WeightNutritionCard) cards.getItem(2);
        // When today has food, the period spinner stays on its first of five choices.
        assertEquals(0, ((Spinner) byWeight.findViewById(R.id.card_nutrition_time)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) byWeight.findViewById(R.id.card_nutrition_time)).getCount());
        float[] share = values((PieChart) byWeight.findViewById(R.id.card_nutrition_chart));
        assertEquals(30f, share[0], 0f);
        assertEquals(20f, share[1], 0f);
        assertEquals(50f, share[2], 0f);
        CaloriesNutritionCard byCalories = (CaloriesNutritionCard) cards.getItem(3);
        share = values((PieChart) byCalories.findViewById(R.id.card_nutrition_chart));
        // Calorie shares of the 500 kcal: 120/500 = 24 %, 180/500 = 36 %, 200/500 = 40 %, which
        // add up to 100.
        assertEquals(24f, share[0], 0f);
        assertEquals(36f, share[1], 0f);
        assertEquals(40f, share[2], 0f);
        assertTrue(((TextView) byCalories.findViewById(R.id.card_nutrition_energy_data)).getText().toString()
                .startsWith("Proteins - 120.0 "));
    }

    @Test
    public void nutritionFallsBackToAllTimeWhenTodayIsEmpty() {
        saveUser();
        Calendar lastMonth = Calendar.getInstance();
        // Forty days back lies outside today, so today's nutrition is empty.
        lastMonth.add(Calendar.DAY_OF_YEAR, -40);
        eat(lastMonth.getTime());
        WeightNutritionCard byWeight = (WeightNutritionCard) cards(start()).getItem(2);

        // Position 4, the last of the five periods, is the all-time choice picked as the fallback;
        // the single entry again gives a 30 % protein share.
        assertEquals(4, ((Spinner) byWeight.findViewById(R.id.card_nutrition_time)).getSelectedItemPosition());
        assertEquals(30f, values((PieChart) byWeight.findViewById(R.id.card_nutrition_chart))[0], 0f);
    }

    @Test
    public void withoutSavedDataShowsTheEmptyView() {
        // No profile is saved here, so there are no rates and the adapter has no cards.
        DashboardActivity activity = start();

        assertEquals(0, cards(activity).getCount());
        TextView empty = (TextView) activity.findViewById(R.id.dashboard_emptyview);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.dashboard_no_data_text), empty.getText().toString());
    }

    @Test
    public void tipsDialogListsTheTipsForTheUserStatuses() {
        saveUser();
        DashboardActivity activity = start();

        // The menu item is handed straight to the activity; idling lets the dialog fragment commit
        // and show.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_tips));
        ShadowLooper.idleMainLooper();

        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(TipsDialog.TAG);
        String shown = ((TextView) dialog.getDialog().findViewById(R.id.tvContent)).getText().toString();
        // Expected tips come from the same manager and the status derived from the saved data;
        // assertFalse makes sure the loop below checks at least one tip.
        List<Tip> tips = new TipManager().findTipsForUserStatus(UserStatus.from(mUserData, mUserRates));
        assertFalse(tips.isEmpty());
        for (Tip tip : tips) {
            // Each tip must appear after a space, a bullet and a space; the assertion message
            // names the tip that is missing.
            assertTrue(tip.getTip(), shown.contains(" \u2022 " + tip.getTip()));
        }
    }
}
