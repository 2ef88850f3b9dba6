/*
 * Opens the calculators screen, picks one of the two calculators from its list, then fills in and
 * runs it through its views, reading results and error messages back as text. Each click idles the
 * main looper, so fragment changes and snackbars are in place before anything is read. A
 * tablet-width configuration is checked to show the list and the first calculator together.
 */
package ua.telmefen.fc.ui.calculators;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import ua.telmefen.fc.R;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;
import ua.telmefen.fc.ui.activities.CalculatorsActivity;
import ua.telmefen.fc.ui.fragments.BodyFatFragment;
import ua.telmefen.fc.ui.fragments.OtherCalculatorsFragment;
import ua.telmefen.fc.ui.fragments.RepMaxFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsActivityTest {

    /**
     * Opens the calculators screen and picks the list row at the given position.
     */
    private static CalculatorsActivity open(int position) {
        // On a phone layout the list fragment fills R.id.content. Position 0 opens the one-rep-max
        // calculator and position 1 opens the body-fat one; picking a row replaces the content.
        CalculatorsActivity activity = Robolectric.buildActivity(CalculatorsActivity.class).setup().get();
        ListView list = ((OtherCalculatorsFragment) activity.getFragmentManager()
                .findFragmentById(R.id.content)).getListView();
        // The list must have exactly two rows, so adding a calculator changes this count.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void oneRepMaxGivesTheResultAndItsTable() {
        CalculatorsActivity activity = open(0);
        type(activity, R.id.etRepExWeight, "100");
        type(activity, R.id.etRepNumReps, "10");
        click(activity, R.id.btnRepCalc);
        // 100 × (1 + 10 / 30) = 133.33. The table rows shown are that result times 0.5 and times
        // 0.95, rounded to one place: 66.7 and 126.7.
        assertEquals("133.33", text(activity, R.id.tvRepOneRepResult));
        assertEquals("66.7", text(activity, R.id.tvRepMax50Res));
        assertEquals("126.7", text(activity, R.id.tvRepMax95Res));
    }

    @Test
    public void bodyFatForAWomanUsesTheHip() {
        CalculatorsActivity activity = open(1);
        // The hip row stays hidden until female is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.tableRowBodyHip).getVisibility());
        click(activity, R.id.radioBodyFatFemale);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tableRowBodyHip).getVisibility());
        type(activity, R.id.etBodyFatHeight, "170");
        type(activity, R.id.etBodyFatNeck, "34");
        type(activity, R.id.etBodyFatWaist, "80");
        type(activity, R.id.etBodyFatHip, "100");
        click(activity, R.id.btnCalcBody);
        // The result is the percentage followed, after a newline, by its category.
        assertEquals("30.07\nAverage", text(activity, R.id.tvBodyFatResult));
    }

    @Test
    public void bodyFatInImperialUnitsTakesInches() {
        // The preference is saved before open, so the screen is built with the other unit system
        // and its labels ask for inches.
        MeasurementSettings.savePreference(
                RuntimeEnvironment.getApplication().getString(R.string.pref_value_measurement_pd));
        CalculatorsActivity activity = open(1);
        assertEquals("Neck (in):", text(activity, R.id.tvBodyFatNeck));
        type(activity, R.id.etBodyFatHeight, "70");
        type(activity, R.id.etBodyFatNeck, "15");
        type(activity, R.id.etBodyFatWaist, "34");
        click(activity, R.id.btnCalcBody);
        assertEquals("17.43\nAverage", text(activity, R.id.tvBodyFatResult));
    }

    @Test
    public void emptyHipShowsItsMessage() {
        CalculatorsActivity activity = open(1);
        click(activity, R.id.radioBodyFatFemale);
        type(activity, R.id.etBodyFatHeight, "170");
        type(activity, R.id.etBodyFatNeck, "34");
        type(activity, R.id.etBodyFatWaist, "80");
        click(activity, R.id.btnCalcBody);
        // A female calculation without a hip shows the hip message in the snackbar and leaves the
        // result empty.
        assertEquals(activity.getString(R.string.alert_fill_hip), text(activity, R.id.snackbar_text));
        assertEquals("", text(activity, R.id.tvBodyFatResult));
    }

    @Test
    public void outOfRangeRepsShowItsMessage() {
        CalculatorsActivity activity = open(0);
        type(activity, R.id.etRepExWeight, "100");
        // Zero reps is rejected with the reps message, and no result is written.
        type(activity, R.id.etRepNumReps, "0");
        click(activity, R.id.btnRepCalc);
        assertEquals(activity.getString(R.string.alert_incorrect_reps), text(activity, R.id.snackbar_text));
        assertEquals("", text(activity, R.id.tvRepOneRepResult));
    }

    @Test
    public void menuGoesBackToTheList() {
        CalculatorsActivity activity = open(1);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content) instanceof BodyFatFragment);
        // The calculators menu item takes the content from a calculator back to the list fragment.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_calculators));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content) instanceof OtherCalculatorsFragment);
    }

    /**
     * sw600dp selects the tablet layout, which shows the list and the rep-max calculator side by
     * side without any pick.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheListAndTheFirstCalculator() {
        CalculatorsActivity activity = Robolectric.buildActivity(CalculatorsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(android.R.id.list).isShown());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_selected_calculator)
                instanceof RepMaxFragment);
        assertTrue(activity.findViewById(R.id.btnRepCalc).isShown());
    }
}
