/*
 * Drives the rates screen in Robolectric. Each test builds a fresh activity with start(), types
 * into the four number fields with fill(), taps save through save(), and then checks one of two
 * outcomes: the stored user data and the output fragment's texts, or a snackbar message with
 * nothing stored. The helpers look views up by id in the activity, so each check only works while
 * the fragment holding that view is showing. The last test saves data, changes the measurement
 * setting, and then opens a second activity to check that it starts on the output and shows
 * converted values.
 */
package ua.telmefen.fc.ui.rates;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.managers.RatesManager;
import ua.telmefen.fc.preferences.UserRatesPreferences;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;
import ua.telmefen.fc.ui.activities.RatesActivity;
import ua.telmefen.fc.ui.fragments.RatesInputFragment;
import ua.telmefen.fc.ui.fragments.RatesOutputFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RatesActivityTest {

    private RatesActivity start() {
        // setup() takes the activity through create, start and resume, so the input fragment's
        // views exist before a test looks them up.
        return Robolectric.buildActivity(RatesActivity.class).setup().get();
    }

    /**
     * Values go in as raw strings, so a test can pass empty or non-numeric text and reach the
     * checks that save runs.
     */
    private static void fill(Activity a, String height, String weight, String goal, String age) {
        ((EditText) a.findViewById(R.id.etRatesHeight)).setText(height);
        ((EditText) a.findViewById(R.id.etRatesWeight)).setText(weight);
        ((EditText) a.findViewById(R.id.etRatesGoalWeight)).setText(goal);
        ((EditText) a.findViewById(R.id.etRatesAge)).setText(age);
    }

    private static String text(Activity a, int id) {
        // EditText extends TextView, so this reads field contents too; it throws if the id belongs
        // to a fragment that is not showing, because findViewById then returns null.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void save(Activity a) {
        a.findViewById(R.id.btnRatesSave).performClick();
        // The click posts work such as the fragment swap and the snackbar to the main looper;
        // idling it runs that work before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void freshInstallOpensOnTheInput() {
        RatesActivity activity = start();
        assertNotNull(activity.getFragmentManager().findFragmentByTag(RatesInputFragment.TAG));
        // Null here proves the output fragment has not been inflated.
        assertNull(activity.findViewById(R.id.tvRatesDailyCal));
        assertEquals("Height (cm)", text(activity, R.id.tvRatesTextHeight));
    }

    @Test
    public void savingStoresTheDataAndShowsTheRates() {
        RatesActivity activity = start();
        fill(activity, "180", "80", "75", "30");
        activity.findViewById(R.id.rbRatesMale).performClick();
        ((Spinner) activity.findViewById(R.id.spinnerRatesActivity)).setSelection(2);
        save(activity);

        UserData saved = new RatesManager().loadUserData();
        assertEquals(180, saved.getHeight());
        assertEquals(75.0, saved.getGoalWeight(), 0);
        assertEquals(LifeActivity.AVERAGE_ACTIVITY, saved.getLifeActivity());
        // The content container now holds the output fragment, so the ids asserted next belong to
        // it.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content) instanceof RatesOutputFragment);
        assertEquals("2760", text(activity, R.id.tvRatesDailyCal));
        assertEquals("1781", text(activity, R.id.tvRatesRMR));
        // The BMI text holds the value and its category, split by a newline.
        assertEquals("24.69\nNormal", text(activity, R.id.tvRatesBMI));
        assertEquals("68-84", text(activity, R.id.tvRatesOptimalWeight));
        assertEquals("181", text(activity, R.id.tvRatesHRMax));
        assertEquals("123-161", text(activity, R.id.tvRatesTHR));
        assertEquals("Daily calories (kcal):", text(activity, R.id.tvRatesTextDailyCal));
        // The next screen to open is chosen by the saved rates.
        assertNotNull(new RatesManager().loadRates());
    }

    @Test
    public void emptyFieldShowsItsMessageAndSavesNothing() {
        RatesActivity activity = start();
        // Height and goal are both empty, yet the height message is expected, so an empty goal is
        // not the error that gets reported.
        fill(activity, "", "80", "", "30");
        save(activity);
        assertEquals(activity.getString(R.string.alert_fill_height), text(activity, R.id.snackbar_text));
        assertFalse(UserRatesPreferences.isUserDataFilled());
    }

    @Test
    public void outOfRangeFieldShowsItsMessageAndSavesNothing() {
        RatesActivity activity = start();
        // Age 12 is rejected as out of range even though the goal is left empty.
        fill(activity, "180", "80", "", "12");
        save(activity);
        assertEquals(activity.getString(R.string.alert_incorrect_age), text(activity, R.id.snackbar_text));
        assertFalse(UserRatesPreferences.isUserDataFilled());
    }

    @Test
    public void goalWeightThatIsNoNumberShowsItsMessageAndSavesNothing() {
        RatesActivity activity = start();
        // "." is not empty but does not parse as a number, so it gets the weight message rather
        // than a fill message.
        fill(activity, "180", "80", ".", "30");
        save(activity);
        assertEquals(activity.getString(R.string.alert_incorrect_weight), text(activity, R.id.snackbar_text));
        assertFalse(UserRatesPreferences.isUserDataFilled());
    }

    @Test
    public void imperialUnitsShowTheirLabelsAndConvertedData() {
        RatesActivity activity = start();
        fill(activity, "180", "80", "80", "30");
        save(activity);
        // The unit changes only after the save, so the data stays stored as entered in cm and kg
        // and is shown converted.
        MeasurementSettings.savePreference(activity.getString(R.string.pref_value_measurement_pd));

        RatesActivity again = start();
        // Saved user data makes a new activity open on the output rather than the input.
        assertNotNull(again.getFragmentManager().findFragmentByTag(RatesOutputFragment.TAG));
        assertEquals("Optimal weight (lb):", text(again, R.id.tvRatesTextOptimalWeight));
        // The My data menu item swaps the input fragment back in, posted to the looper that is
        // idled next.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_data));
        ShadowLooper.idleMainLooper();
        assertEquals("Height (in)", text(again, R.id.tvRatesTextHeight));
        assertEquals("Weight (lb)", text(again, R.id.tvRatesTextWeight));
        // The stored 180 cm is expected to show as 70 in this field.
        assertEquals("70", text(again, R.id.etRatesHeight));
    }
}
