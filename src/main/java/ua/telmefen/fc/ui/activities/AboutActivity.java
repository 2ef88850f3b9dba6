package ua.telmefen.fc.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.fragments.AboutImageFragment;
import ua.telmefen.fc.ui.fragments.AboutListFragment;

/**
 * About screen at the drawer's about row and every screen's info item: shows
 * {@link AboutImageFragment} above {@link AboutListFragment}.
 */
public class AboutActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.about_image_container, new AboutImageFragment())
                    .replace(R.id.about_list_container, new AboutListFragment())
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
    protected void setupActionBar() {
        super.setupActionBar();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.about_activity_title);
        }
    }

    @Override
    protected String getScreenName() {
        return AboutActivity.class.getName();
    }

    /**
     * Gets the drawer position of {@link AboutActivity}.
     *
     * @return the position of an activity
     */
    @Override
    protected int getDrawerPosition() {
        return 7;
    }
}
