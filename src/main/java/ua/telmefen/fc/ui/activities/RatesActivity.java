/*
 * Runs the rates screen, which has an input page for the user's data and an output page for the
 * resulting rates. On phones the input page is shown first only when no user data is saved; the
 * menu switches pages with a slide animation, and isInputDisplayed tracks which page is shown. On
 * tablets both fragments come from the layout and the switch items are hidden. Saving data in the
 * input fragment calls onRatesSaved, which passes the data to the output fragment. An intent extra
 * can ask for a rating dialog on start.
 */
package ua.telmefen.fc.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.base.constants.Animation;
import ua.telmefen.fc.managers.RatesManager;
import ua.telmefen.fc.preferences.UserRatesPreferences;
import ua.telmefen.fc.ui.fragments.RatesInputFragment;
import ua.telmefen.fc.ui.fragments.RatesOutputFragment;
import ua.telmefen.fc.util.FragmentUtils;
import ua.telmefen.fc.util.GooglePlayUtils;
import ua.telmefen.fc.util.ViewUtils;

/**
 * Activity that shows 2 fragments:
 * 1. RatesOutputFragment that shows user's rates.
 * 2. RatesInputFragment that allows user to input his data and will be displayed if
 * user data has not been saved yet
 */
public class RatesActivity extends BaseDrawerActivity implements RatesInputFragment.OnRatesSavedListener {

    /**
     * Class entities
     */
    public static String EXTRA_RATE_IF_NEEDED = "ExtraRate";
    /**
     * The starting value only matters on tablets. On phones setupFragments sets it from whether
     * user data is filled, and the show methods update it.
     */
    private boolean isInputDisplayed = true;

    /**
     * Used to check that rates exist before the output page is allowed.
     */
    private final RatesManager mRatesManager = new RatesManager();

    private RatesInputFragment mFragmentInput;
    private RatesOutputFragment mFragmentOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same layout split as the other drawer screens: phones fill R.id.content in code, and
        // tablets declare both fragments by ID.
        if (!isTablet()) {
            setContentView(R.layout.activity_drawer_default);
        } else {
            setContentView(R.layout.activity_rates);
        }

        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Matches getDrawerPosition, so this screen's drawer entry is highlighted.
        setDrawerSelectedItem(1);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemRates = menu.findItem(R.id.menu_my_rates);
        MenuItem menuItemData = menu.findItem(R.id.menu_my_data);

        // Both switch items are disabled while isAnimating is set, so no page switch starts
        // mid-animation.
        menuItemRates.setEnabled(!isAnimating);
        menuItemData.setEnabled(!isAnimating);

        boolean isDrawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);

        // Only visible items are hidden while the drawer is open, so items that
        // onCreateOptionsMenu hid stay hidden.
        if (menuItemRates.isVisible()) menuItemRates.setVisible(!isDrawerOpen);
        if (menuItemData.isVisible()) menuItemData.setVisible(!isDrawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean success = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.rates_menu, menu);

        MenuItem menuItemRates = menu.findItem(R.id.menu_my_rates);
        MenuItem menuItemData = menu.findItem(R.id.menu_my_data);

        if (isTablet()) {
            menuItemRates.setVisible(false);
            menuItemData.setVisible(false);
        } else {
            menu.findItem(R.id.menu_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            // On phones, the input page offers My rates and the output page offers My data.
            menuItemRates.setVisible(isInputDisplayed);
            menuItemData.setVisible(!isInputDisplayed);
        }

        return success;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_my_rates) {
            // If no rates are stored, a snackbar asks the user to save data and the input page
            // stays.
            if (mRatesManager.checkIfRatesExists()) {
                showOutputFragment();
            } else {
                ViewUtils.showSnackBarInfo(this, R.string.rates_save_data);
            }
        } else if (item.getItemId() == R.id.menu_my_data) {
            showInputFragment();
        }

        // Rebuilds the menu so item visibility follows the updated isInputDisplayed.
        invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getScreenName() {
        return RatesActivity.class.getName();
    }

    @Override
    protected int getDrawerPosition() {
        return 1;
    }

    @Override
    public void onRatesSaved(UserData userData) {
        // On phones the data goes to the output fragment as a serializable argument under
        // "user_data" before the switch; on tablets the output fragment is already visible and is
        // updated directly.
        if (!isTablet()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_data", userData);
            mFragmentOutput.setArguments(bundle);
            showOutputFragment();
        } else {
            mFragmentOutput.updateUserData(userData);
        }
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle(R.string.rates_activity_title);
        }
    }

    /**
     * Initialize fragments, action bar, drawer, footer ads and checks if rating dialog needed
     */
    private void initialize() {
        // The extra defaults to false, so the rating dialog is only considered when a caller sets
        // it.
        if (getIntent().getBooleanExtra(EXTRA_RATE_IF_NEEDED, false)) {
            GooglePlayUtils.showRateDialogIfNeeded(this);
        }

        setupFragments();
        setupActionBar();
        setupDrawer();
        setupFooterAds();
    }

    private void setupFragments() {
        // For example, saved data gives isInputDisplayed false, so the output fragment is
        // committed first; with no data the input fragment is.
        boolean isUserDataFilled = UserRatesPreferences.isUserDataFilled();

        if (!isTablet()) {
            isInputDisplayed = !isUserDataFilled;
            setupInputFragment();
            setupOutputFragment();
        } else {
            mFragmentInput = (RatesInputFragment) getFragmentManager().findFragmentById(R.id.fragment_rates_input);
            mFragmentOutput = (RatesOutputFragment) getFragmentManager().findFragmentById(R.id.fragment_rates_output);
        }
    }

    private void setupInputFragment() {
        // A fragment restored under its tag is reused as is. Only a new instance is committed, and
        // only if it is the page to show.
        mFragmentInput = (RatesInputFragment) getFragmentManager().findFragmentByTag(RatesInputFragment.TAG);
        if (mFragmentInput == null) {
            mFragmentInput = new RatesInputFragment();
            if (isInputDisplayed) {
                getFragmentManager().beginTransaction().replace(R.id.content, mFragmentInput, RatesInputFragment.TAG).commit();
            }
        }
    }

    private void setupOutputFragment() {
        mFragmentOutput = (RatesOutputFragment) getFragmentManager().findFragmentByTag(RatesOutputFragment.TAG);
        if (mFragmentOutput == null) {
            mFragmentOutput = new RatesOutputFragment();
            if (!isInputDisplayed) {
                getFragmentManager().beginTransaction().replace(R.id.content, mFragmentOutput, RatesOutputFragment.TAG).commit();
            }
        }
    }

    /**
     * Prepares animation for replacing output fragment with the input one
     */
    private void showInputFragment() {
        // Slides in from the right, opposite to showOutputFragment, and records that the input
        // page is now shown.
        FragmentUtils.replaceFragmentsWithAnimation(mFragmentOutput, mFragmentInput, Animation.SLIDE_RIGHT);
        isInputDisplayed = true;
    }

    /**
     * Prepares animation for replacing input fragment with the output one
     */
    private void showOutputFragment() {
        FragmentUtils.replaceFragmentsWithAnimation(mFragmentInput, mFragmentOutput, Animation.SLIDE_LEFT);
        isInputDisplayed = false;
    }
}
