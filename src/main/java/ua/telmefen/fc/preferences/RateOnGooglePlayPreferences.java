/*
 * Keeps one integer in the default shared preferences under its own key. Because that key differs
 * from the one LaunchPreferences uses, the two values live side by side in the same file without
 * overwriting each other.
 */
package ua.telmefen.fc.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ua.telmefen.fc.base.Model;

public class RateOnGooglePlayPreferences {

    private static final String LAUNCH_TIME = "Launch Time";

    public static final int NEVER = -1;
    public static final int ASK_LATER_LAUNCH = 2;
    public static final int THIRD_LAUNCH = 3;

    private RateOnGooglePlayPreferences() {
    }

    public static void saveLaunchTime(int launchTime) {
        Context context = Model.getInstance().getApplication();
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefEditor.putInt(LAUNCH_TIME, launchTime);
        prefEditor.apply();
    }

    public static int readLaunchTime(){
        Context context = Model.getInstance().getApplication();
        // When nothing has been saved this reads as 1, which is none of the constants here; NEVER
        // is -1, so it sits below that default.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(LAUNCH_TIME, 1);
    }
}
