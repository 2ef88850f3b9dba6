/*
 * On a fresh start, reads the stored launch time. On the first launch it opens the intro for a
 * result, and when that result returns with the intro's request code it opens the first screen and
 * finishes. On any later launch it opens the first screen at once.
 */
package ua.telmefen.fc.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import ua.telmefen.fc.preferences.LaunchPreferences;
import ua.telmefen.fc.util.ApplicationUtil;

/**
 * The launcher: shows the intro on the first launch, then opens the first screen.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has a saved state and skips this, so the intro or first screen is
        // not started a second time.
        if (savedInstanceState == null) {
            if (LaunchPreferences.readLaunchTime() == LaunchPreferences.FIRST_LAUNCH) {
                startActivityForResult(new Intent(this, IntroActivity.class), IntroActivity.START_FIRST_ACTIVITY_REQUEST_CODE);
            } else {
                startFirstActivity();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntroActivity.START_FIRST_ACTIVITY_REQUEST_CODE) {
            // Any result code, a cancel included, leads on to the first screen.
            startFirstActivity();
        }
    }

    @Override
    protected String getScreenName() {
        return LauncherActivity.class.getName();
    }

    private void startFirstActivity() {
        ApplicationUtil.startFirstActivity(this);
        // Finishing takes the launcher off the back stack, so it does not stay behind the first
        // screen.
        finish();
    }
}
