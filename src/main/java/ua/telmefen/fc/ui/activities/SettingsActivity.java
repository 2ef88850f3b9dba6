package ua.telmefen.fc.ui.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.fragments.SettingsFragment;

/**
 * Settings screen at the drawer's settings row: shows {@link SettingsFragment}.
 */
public class SettingsActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_default);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content, new SettingsFragment())
                    .commit();
        }
        setupActionBar();
        setupDrawer();
        setupFooterAds();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setDrawerSelectedItem(getDrawerPosition());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment asks through this activity, so the answer is handed on to it.
        ((SettingsFragment) getFragmentManager().findFragmentById(R.id.content))
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_activity_title);
        }
    }

    @Override
    protected String getScreenName() {
        return SettingsActivity.class.getName();
    }

    /**
     * Gets the drawer position of {@link SettingsActivity}.
     *
     * @return the position of an activity
     */
    @Override
    protected int getDrawerPosition() {
        return 6;
    }
}
