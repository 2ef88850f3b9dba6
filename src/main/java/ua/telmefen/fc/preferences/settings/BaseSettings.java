/*
 * Static helpers that store and read string preferences in the application's default
 * SharedPreferences. They reach the Context through the Model singleton, and each subclass passes
 * in its own key.
 */
package ua.telmefen.fc.preferences.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ua.telmefen.fc.base.Model;

/**
 * Base settings class to initialize basics for other settings.
 */
abstract class BaseSettings {

    protected static void savePreference(String key, String newValue) {
        final Context context = Model.getInstance().getApplication();
        final SharedPreferences.Editor prefEditor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefEditor.putString(key, newValue);
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // read right after this sees the new value.
        prefEditor.apply();
    }

    protected static String readPreference(String key, String defaultValue) {
        final Context context = Model.getInstance().getApplication();
        final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(key, defaultValue);
    }

    protected static String readPreference(String key) {
        // With no default given, an unset key comes back as null.
        return readPreference(key, null);
    }
}
