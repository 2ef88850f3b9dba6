package ua.telmefen.fc.preferences.settings;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.base.constants.Theme;

public final class ThemeSettings extends BaseSettings {

    public static final int PREFERENCE_KEY_RES_ID = R.string.pref_key_themes;

    public static final int PREFERENCE_VALUE_DARK_ID = R.string.pref_value_themes_dark;

    public static final int PREFERENCE_VALUE_LIGHT_ID = R.string.pref_value_themes_light;

    private ThemeSettings() {
    }

    /**
     * Saves the theme preference.
     *
     * @param newValue new theme value
     */
    public static void savePreference(String newValue) {
        savePreference(Model.getInstance().getApplication().getString(R.string.pref_key_themes), newValue);
    }

    /**
     * Gets the theme preference.
     *
     * @return theme preference represented by a string
     */
    public static String readPreference() {
        // The default is the light value, so before any save the theme reads as light.
        return readPreference(
                Model.getInstance().getApplication().getString(R.string.pref_key_themes),
                Model.getInstance().getApplication().getString(R.string.pref_value_themes_light));
    }

    /**
     * Gets the theme preference value.
     *
     * @return theme preference represented by the
     * {@link Theme} value
     */
    public static Theme readPreferenceValue() {
        // An unsaved key already reads as the light value. Only a stored string that matches
        // neither theme resource reaches the exception.
        final String preference = readPreference();
        final Theme value;

        if (preference.equals(Model.getInstance().getApplication().getString(R.string.pref_value_themes_light))) {
            value = Theme.LIGHT;
        } else if (preference.equals(Model.getInstance().getApplication().getString(R.string.pref_value_themes_dark))) {
            value = Theme.DARK;
        } else {
            throw new IllegalStateException("Can't find preference value!");
        }

        return value;
    }
}
