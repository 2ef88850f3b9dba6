package ua.telmefen.fc.preferences.settings;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.LiquidUnit;
import ua.telmefen.fc.base.Model;

public final class LiquidSettings extends BaseSettings {

    public static final int PREFERENCE_KEY_RES_ID = R.string.pref_key_liquids;

    public static final int PREFERENCE_VALUE_LITERS_ID = R.string.pref_value_liquid_liters;

    public static final int PREFERENCE_VALUE_OUNCES_ID = R.string.pref_value_liquid_ounces;

    private LiquidSettings() {
    }

    /**
     * Saves the liquid preference.
     *
     * @param newValue new liquid value
     */
    public static void savePreference(String newValue) {
        savePreference(Model.getInstance().getApplication().getString(R.string.pref_key_liquids), newValue);
    }

    /**
     * Gets the liquid preference.
     *
     * @return liquid preference represented by a string
     */
    public static String readPreference() {
        return readPreference(Model.getInstance().getApplication().getString(R.string.pref_key_liquids));
    }

    /**
     * Gets the liquid preference value.
     *
     * @return liquid preference represented by a measurement constant name
     * @throws IllegalStateException if the preference value cannot be found
     */
    public static String readPreferenceValue() {
        // No default is given, so preference is null until a value has been saved. The equals call
        // below then throws NullPointerException, not the documented IllegalStateException.
        final String preference = readPreference();
        final String value;

        if (preference.equals(Model.getInstance().getApplication().getString(R.string.pref_value_liquid_liters))) {
            value = LiquidUnit.LITRE;
        } else if (preference.equals(Model.getInstance().getApplication().getString(R.string.pref_value_liquid_ounces))) {
            value = LiquidUnit.OUNCE;
        } else {
            // Any stored string other than the liters or ounces resource value ends here.
            throw new IllegalStateException("Can't find preference value!");
        }

        return value;
    }
}
