package ua.telmefen.fc.preferences.settings;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;

/**
 * Control of energy settings.
 */
public final class EnergySettings extends BaseSettings {

    public static final int PREFERENCE_KEY_RES_ID = R.string.pref_key_energy;

    public static final int PREFERENCE_VALUE_KILOJOULES_ID = R.string.pref_value_energy_kilojoules;

    public static final int PREFERENCE_VALUE_CALORIES_ID = R.string.pref_value_energy_calories;

    private EnergySettings() {
    }

    /**
     * Saves the energy preference.
     *
     * @param newValue new energy value
     */
    public static void savePreference(String newValue) {
        // The key is resolved from the same resource as PREFERENCE_KEY_RES_ID, so saving and
        // reading always use one key.
        savePreference(Model.getInstance().getApplication().getString(R.string.pref_key_energy), newValue);
    }

    /**
     * Gets the energy preference.
     *
     * @return energy preference represented by a string
     */
    public static String readPreference() {
        return readPreference(Model.getInstance().getApplication().getString(R.string.pref_key_energy));
    }

    /**
     * Gets the energy preference value.
     * <p/>
     * <p><b>Note:</b> if the preference value for any reason cannot be found, then
     * <code>CALORIES</code> preference value will be returned.</p>
     *
     * @return energy preference represented by a measurement constant name
     */
    public static String readPreferenceValue() {
        // Unlike the liquid, measurement and theme readers, this never throws. A missing or
        // unrecognised stored value is logged and falls back to "CALORIES".
        final String preference = readPreference();

        if (preference != null) {

            // The stored string is compared with the resource values, so those resources must stay
            // equal to what was saved earlier.
            if (preference.equals(Model.getInstance()
                    .getApplication().getString(R.string.pref_value_energy_calories))) {
                return EnergyUnit.CALORIES;
            } else if (preference.equals(Model.getInstance()
                    .getApplication().getString(R.string.pref_value_energy_kilojoules))) {
                return EnergyUnit.KILOJOULES;
            }
        }

        // In case that no measurements found, return Calories as default
        Logger.getInstance().info("Can't find preference value! Returning CALORIES.");
        return EnergyUnit.CALORIES;
    }
}
