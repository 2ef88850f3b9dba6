/*
 * Extends the settings screen with a theme choice. onCreate finds the theme list preference and
 * registers this fragment for its changes. When a different theme is picked, it is saved, an
 * analytics event is sent, and the activity stack is relaunched with the dashboard below the
 * current screen. Every change, theme or not, is still passed to the base class, which supplies
 * the result.
 */
package ua.telmefen.fc.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.TaskStackBuilder;

import ua.telmefen.fc.R;
import ua.telmefen.fc.analytics.FCAnalytics;
import ua.telmefen.fc.preferences.settings.ThemeSettings;
import ua.telmefen.fc.ui.activities.DashboardActivity;
import ua.telmefen.fc.ui.preferences.ProListPreference;

/**
 * Pro version of SettingsFragment
 */
public class ProSettingsFragment extends SettingsFragment {

    /**
     * Theme list preference, looked up in onCreate.
     */
    private ProListPreference mThemes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findPreference only finds entries already on the screen, so this runs after
        // super.onCreate.
        initialize();
        mThemes.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final String preferenceKey = preference.getKey();
        if (preferenceKey.equals(getString(R.string.pref_key_themes))) {
            selectTheme(preferenceKey, newValue);
        }
        // For every key, the base class decides whether the new value is accepted.
        return super.onPreferenceChange(preference, newValue);
    }

    private void initialize() {
        mThemes = (ProListPreference) findPreference(getString(R.string.pref_key_themes));
    }

    private void selectTheme(String preferenceKey, Object newValue) {
        // Picking the theme that is already saved does nothing.
        if (!ThemeSettings.readPreference().equals(newValue)) {
            // The new theme is saved before the activities are relaunched.
            ThemeSettings.savePreference((String) newValue);
            FCAnalytics.getInstance().sendThemeChangeEvent(
                    ProSettingsFragment.class.getName(), preferenceKey);
            // Starts a fresh task with the dashboard at the bottom and the current activity's own
            // intent on top, so both screens are recreated and Back from here leads to the
            // dashboard.
            TaskStackBuilder.create(getActivity())
                    .addNextIntent(new Intent(getActivity(), DashboardActivity.class))
                    .addNextIntent(getActivity().getIntent())
                    .startActivities();
        }
    }
}
