/*
 * Sets up the app when its process starts. attachBaseContext installs multidex support before
 * onCreate runs. onCreate then initializes the shared Model, writes preference defaults, starts
 * the analytics tracker, gives the database helper to the database manager, runs updates and
 * increments a stored launch counter.
 */
package ua.telmefen.fc.base;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import ua.telmefen.fc.R;
import ua.telmefen.fc.analytics.Analytics;
import ua.telmefen.fc.base.update.UpdateRunner;
import ua.telmefen.fc.database.FitCalcDbHelper;
import ua.telmefen.fc.database.FitCalcDbManager;
import ua.telmefen.fc.preferences.LaunchPreferences;

/**
 * This class extend multidex application and initialize application context
 */
public class ApplicationContext extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        initModel();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    /**
     * Initialize model.
     */
    private void initModel() {
        // Model must come first, because Logger reads its logging flag from Model's configuration
        // once, when the Logger class loads.
        Model.getInstance().initialize(this);
        // The unit and theme settings are read before the settings screen is ever opened.
        PreferenceManager.setDefaultValues(this, R.xml.preference_settings, false);
        Analytics.getInstance().initTracker();
        FitCalcDbManager.initialize(FitCalcDbHelper.getInstance());
        new UpdateRunner().performUpdates(this);

        // This reads and then saves the count, so it grows by one on each process start; a stored
        // 4 becomes 5.
        int launchTime = LaunchPreferences.readLaunchTime();
        LaunchPreferences.saveLaunchTime(++launchTime);
    }
}
