/*
 * Converts the unit-system preference between the string stored under the pref_key_measurement key
 * and a MeasurementUnit constant, using the static read and write helpers inherited from
 * BaseSettings.
 */
package ua.telmefen.fc.preferences.settings;

import android.content.Context;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.base.Model;

public final class MeasurementSettings extends BaseSettings {

    public static final int PREFERENCE_KEY_RES_ID = R.string.pref_key_measurement;

    public static final int PREFERENCE_VALUE_KG_ID = R.string.pref_value_measurement_kg;

    public static final int PREFERENCE_VALUE_PD_ID = R.string.pref_value_measurement_pd;

    private MeasurementSettings() {
    }

    /**
     * Saves the measurement preference.
     *
     * @param newValue new measurement value
     */
    public static void savePreference(String newValue) {
        // Stores newValue as given, without checking it against the two value strings;
        // readPreferenceValue is where an unknown string is rejected.
        savePreference(Model.getInstance().getApplication().getString(R.string.pref_key_measurement), newValue);
    }

    /**
     * Gets the measurement preference.
     *
     * @return measurement preference represented by a string
     */
    public static String readPreference() {
        return readPreference(Model.getInstance().getApplication().getString(R.string.pref_key_measurement));
    }

    /**
     * Gets the measurement preference value.
     *
     * @return measurement preference represented by a measurement constant name
     */
    public static String readPreferenceValue() {
        final Context context = Model.getInstance().getApplication();
        // Reads the same key as readPreference(), with no default, so an unset preference gives
        // null here.
        final String preference =
                readPreference(context.getString(R.string.pref_key_measurement));
        final String value;

        // Only the two resource strings match. Any other stored text ends in IllegalStateException
        // rather than a default, unlike EnergySettings, which falls back to calories.
        if (preference.equals(context.getString(R.string.pref_value_measurement_pd))) {
            value = MeasurementUnit.POUNDS_AND_FEETS;
        } else if (preference.equals(context.getString(R.string.pref_value_measurement_kg))) {
            value = MeasurementUnit.KG_AND_METERS;
        } else {
            throw new IllegalStateException("Can't find preference value!");
        }

        return value;
    }

}
