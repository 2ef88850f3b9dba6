/*
 * Checks that user data, and the rates calculated from it, are saved and then loaded back in the
 * units chosen in the settings. Also checks that tips are found for single statuses and for sets
 * of statuses. Preferences start empty in each test, so no rates exist until saveRates has run.
 */
package ua.telmefen.fc.managers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.database.enums.UserStatus;
import ua.telmefen.fc.database.model.Tip;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;
import ua.telmefen.fc.util.FCUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RatesAndTipsTest {

    private final RatesManager mRates = new RatesManager();

    @Test
    public void savesAndLoadsUserDataAndRatesInTheCurrentUnits() {
        assertFalse(mRates.checkIfRatesExists());
        UserData data = new UserData("KG_AND_METERS").setHeight(180).setWeight(80).setGoalWeight(75)
                .setAge(30).setMale(true).setLifeActivity(LifeActivity.LOW_ACTIVITY);
        mRates.saveUserData(data);
        mRates.saveRates(mRates.calculateRates(FCUtils.findCalculationStrategy(), data));
        assertTrue(mRates.checkIfRatesExists());

        UserRates rates = mRates.loadRates();
        // The expected daily calories are 1781 × 1.375, within one unit.
        assertEquals(1781 * 1.375, rates.getDailyCalories(), 1);
        assertEquals("NORMAL", rates.getBodyMassIndexStatus());
        // 80 / 1.8² ≈ 24.69.
        assertEquals(24.69, rates.getBodyMassIndex(), 0.01);
        // 123.5 equals 0.65 × (220 − 30) for the age of 30.
        assertEquals(123.5, rates.getTrainingHeartRate().getFrom(), 0);
        assertEquals(75, mRates.loadUserData().getGoalWeight(), 0);

        // The measurement preference is switched after saving, so the 80 saved earlier comes back
        // as 176.37. Stored values are therefore converted on each load rather than when they are
        // saved.
        MeasurementSettings.savePreference(RuntimeEnvironment.getApplication().getString(R.string.pref_value_measurement_pd));
        assertEquals(176.37, mRates.loadUserData().getWeight(), 0.01);
        assertEquals(150.0, mRates.loadRates().getOptimalWeight().getFrom(), 0.01);
    }

    @Test
    public void findsTipsForTheUserStatuses() {
        TipManager tips = new TipManager();
        assertEquals(Arrays.asList("Walk at least 30 minutes a day."),
                texts(tips.findTipsForUserStatus(UserStatus.LOW_LIFE_ACTIVITY)));
        // The three statuses together are expected to give exactly three tips.
        assertEquals(3, tips.findTipsForUserStatus(EnumSet.of(UserStatus.NORMAL, UserStatus.MALE,
                UserStatus.LOW_LIFE_ACTIVITY)).size());
        // Every status must have at least one tip; the status name is the failure message, so it
        // names any status that has none.
        for (UserStatus status : UserStatus.values()) {
            assertFalse(status.name(), tips.findTipsForUserStatus(status).isEmpty());
        }
    }

    private static List<String> texts(List<Tip> tips) {
        List<String> texts = new ArrayList<>();
        for (Tip tip : tips) {
            texts.add(tip.getTip());
        }
        return texts;
    }
}
