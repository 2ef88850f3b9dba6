package ua.telmefen.fc.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ua.telmefen.fc.analytics.Analytics;
import ua.telmefen.fc.preferences.settings.ThemeSettings;
import ua.telmefen.fc.ui.listeners.OnBackPressedListener;

/**
 * Base of the app's activities: applies the saved theme, reports the screen to analytics and lets
 * a fragment take over the back button.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private OnBackPressedListener mOnBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window and the content view are created.
        setTheme(ThemeSettings.readPreferenceValue().getResId());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().sendScreenView(getScreenName());
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.goBack();
        } else {
            defaultPressBack();
        }
    }

    /**
     * Run the activity's own back handling, past any listener.
     */
    public void defaultPressBack() {
        super.onBackPressed();
    }

    /**
     * Set the listener that handles the back button instead of the activity.
     *
     * @param onBackPressedListener the listener, or null for the default handling.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }

    /**
     * Get the screen's name for analytics.
     *
     * @return the name.
     */
    protected abstract String getScreenName();
}
