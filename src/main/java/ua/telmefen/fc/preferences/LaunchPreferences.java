/*
 * Saves and reads one integer under a single key in the app's default shared preferences. The
 * three public constants give names to the values it is meant to hold, and nothing stops other
 * values from being stored.
 */
package ua.telmefen.fc.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ua.telmefen.fc.base.Model;

public class LaunchPreferences {

    private static final String LAUNCH = "LAUNCH";

    public static final int FIRST_LAUNCH = 1;
    public static final int SECOND_LAUNCH = 2;
    public static final int THIRD_LAUNCH = 3;

    private LaunchPreferences() {
    }

    public static void saveLaunchTime(int launchTime) {
        Context context = Model.getInstance().getApplication();
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefEditor.putInt(LAUNCH, launchTime);
        prefEditor.apply();
    }

    public static int readLaunchTime() {
        Context context = Model.getInstance().getApplication();
        // Returns 0 when nothing has been saved yet, and 0 matches none of the launch constants.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(LAUNCH, 0);
    }
}
