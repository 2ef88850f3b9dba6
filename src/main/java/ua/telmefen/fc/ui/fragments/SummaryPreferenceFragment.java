/*
 * Base preference screen that keeps each list preference's summary showing the label of its chosen
 * value, refreshing it whenever the value changes and always accepting the change.
 */
package ua.telmefen.fc.ui.fragments;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

public abstract class SummaryPreferenceFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            String stringValue = value.toString();
            setPreferenceSummary(listPreference, stringValue);
        }
        return true;
    }

    protected void setPreferenceSummary(ListPreference preference, String value) {
        int index = preference.findIndexOfValue(value);
        // An index of -1 means the value is not among the entry values, so the summary is cleared;
        // doubling each % stops a percent sign in the label from being read as a format specifier.
        preference.setSummary(index >= 0 ? preference.getEntries()[index].toString().replaceAll("%", "%%") : null);
    }

}
