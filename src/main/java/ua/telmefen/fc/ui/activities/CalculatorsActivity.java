/*
 * Hosts the drawer's calculators screen: a list of calculators and the calculator picked from it.
 * On phones, the list and the chosen calculator share one container and are swapped with slide
 * animations. There, isCalculatorsDisplayed records which of the two is showing and controls the
 * menu button that returns to the list. On tablets, the list sits in its own pane beside
 * R.id.fragment_selected_calculator, and onStart selects list row 0. A selection goes from the
 * list callback through findCalculatorByPosition to showCalculatorFragment, which reuses a
 * fragment found by tag or creates a new one.
 */
package ua.telmefen.fc.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.constants.Animation;
import ua.telmefen.fc.ui.fragments.BaseCalculatorFragment;
import ua.telmefen.fc.ui.fragments.BodyFatFragment;
import ua.telmefen.fc.ui.fragments.OtherCalculatorsFragment;
import ua.telmefen.fc.ui.fragments.RepMaxFragment;
import ua.telmefen.fc.util.FragmentUtils;

public class CalculatorsActivity extends BaseDrawerActivity
        implements OtherCalculatorsFragment.OnCalculatorSelectedListener {

    /**
     * On phones this is placed into R.id.content by initialize; on tablets it is taken from the
     * layout by id.
     */
    private OtherCalculatorsFragment mFragmentCalculators;

    /**
     * Stays null until a calculator is picked; showCalculatorsFragment animates away from it.
     */
    private BaseCalculatorFragment mSelectedFragment;

    /**
     * True while the list is the visible fragment; on phones the calculators button shows only
     * when this is false.
     */
    private boolean isCalculatorsDisplayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones use the single-container drawer layout, and tablets use the two-pane layout.
        setContentView((!isTablet()) ? R.layout.activity_drawer_default : R.layout.activity_calculators);
        // Sets mFragmentCalculators, which onStart and replaceFragment use later.
        initialize();
        setupActionBar();
        setupDrawer();
        setupFooterAds();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean isDrawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
        final MenuItem calculatorsItem = menu.findItem(R.id.menu_calculators);

        // Hides the button while the drawer is open, but only if onCreateOptionsMenu left it
        // visible, so a button already hidden for tablets or for the list stays hidden.
        if (calculatorsItem.isVisible()) {
            calculatorsItem.setVisible(!isDrawerOpen);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean sup = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.other_calculators_menu, menu);

        final MenuItem calculatorsItem = menu.findItem(R.id.menu_calculators);
        calculatorsItem.setEnabled(!isAnimating); // Disable if {@link BaseDrawerActivity} is currently animating.

        if (isTablet()) {
            calculatorsItem.setVisible(false);
        } else {
            // On phones the info item moves into the overflow menu.
            menu.findItem(R.id.menu_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            calculatorsItem.setVisible(!isCalculatorsDisplayed);
        }

        return sup;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_calculators:
                showCalculatorsFragment();
                break;
        }

        // The menu is rebuilt after every item, so button visibility follows
        // isCalculatorsDisplayed.
        invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The same value that getDrawerPosition returns.
        setDrawerSelectedItem(4);
        if (isTablet()) {
            // Single-choice mode keeps the picked row highlighted in the tablet list; row 0 is
            // checked and shown so the detail pane opens with a calculator in it.
            mFragmentCalculators.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mFragmentCalculators.getListView().setItemChecked(0, true);
            onCalculatorSelected(0);
        }
    }

    @Override
    public void onCalculatorSelected(final int position) {
        final OtherCalculatorsFragment.Calculator selectedCalculator = findCalculatorByPosition(position);
        showCalculatorFragment(selectedCalculator);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.calculators_activity_title);
        }
    }

    @Override
    protected String getScreenName() {
        return CalculatorsActivity.class.getName();
    }

    /**
     * Gets the drawer position of {@link CalculatorsActivity}.
     *
     * @return the position of an activity
     */
    @Override
    protected int getDrawerPosition() {
        return 4;
    }

    /**
     * Shows a selected fragment calculator.
     *
     * @param calculator the selected calculator value
     */
    private void showCalculatorFragment(OtherCalculatorsFragment.Calculator calculator) {
        final String fragTag;

        switch (calculator) {
            case ONE_REP_MAX:
                fragTag = RepMaxFragment.TAG;
                // Checks the FragmentManager by tag first, so an instance it already holds is
                // reused instead of duplicated.
                mSelectedFragment = (RepMaxFragment) getFragmentManager().findFragmentByTag(fragTag);

                if (mSelectedFragment == null) {
                    mSelectedFragment = new RepMaxFragment();
                }
                break;
            case BODY_FAT:
                fragTag = BodyFatFragment.TAG;
                mSelectedFragment = (BodyFatFragment) getFragmentManager().findFragmentByTag(fragTag);

                if (mSelectedFragment == null) {
                    mSelectedFragment = new BodyFatFragment();
                }
                break;
            default:
                // Only ONE_REP_MAX and BODY_FAT have fragments; any other Calculator constant
                // throws.
                throw new IllegalArgumentException("Illegal calculator specified!");
        }
        replaceFragment(mSelectedFragment, fragTag);
        // Cleared after the swap so the next menu rebuild shows the back-to-list button on phones.
        isCalculatorsDisplayed = false;

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(calculator.getTitleResId());
        }
    }

    /**
     * Defines a selected calculator by its position
     * and returns a {@link OtherCalculatorsFragment.Calculator} value.
     *
     * @param position the position of calculator
     *
     * @return the {@link OtherCalculatorsFragment.Calculator} value
     * depending on the specified position
     */
    private OtherCalculatorsFragment.Calculator findCalculatorByPosition(int position) {
        final OtherCalculatorsFragment.Calculator calculator;

        // Matches against each constant's getPosition(). For example, a position equal to
        // BODY_FAT.getPosition() gives BODY_FAT, and an unmatched position throws.
        if (position == OtherCalculatorsFragment.Calculator.ONE_REP_MAX.getPosition()) {
            calculator = OtherCalculatorsFragment.Calculator.ONE_REP_MAX;
        } else if (position == OtherCalculatorsFragment.Calculator.BODY_FAT.getPosition()) {
            calculator = OtherCalculatorsFragment.Calculator.BODY_FAT;
        } else {
            throw new IllegalArgumentException("Illegal fragment position specified!");
        }

        return calculator;
    }

    /**
     * Replaces a fragment with the specified {@link BaseCalculatorFragment}. Correct action
     * choice depends on what type of
     * device is currently used. For tablets the fragment transaction replace
     * method is used and for phones
     * {@link FragmentUtils#replaceFragmentsWithAnimation}
     * is used.
     *
     * @param fragment the fragment object
     * @param fragTag  the tag of a fragment
     */
    private void replaceFragment(final BaseCalculatorFragment fragment, final String fragTag) {
        // On phones the list fragment is animated out in favour of the calculator; fragTag is used
        // only on the tablet path.
        if (!isTablet()) {
            FragmentUtils.replaceFragmentsWithAnimation(mFragmentCalculators, fragment, Animation.SLIDE_LEFT);
        } else {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_selected_calculator, fragment, fragTag)
                    .commit();
        }
    }

    /**
     * Initializes the calculators list fragment.
     */
    private void initialize() {
        if (!isTablet()) {
            mFragmentCalculators =
                    (OtherCalculatorsFragment) getFragmentManager().findFragmentByTag(OtherCalculatorsFragment.TAG);

            if (mFragmentCalculators == null) {
                mFragmentCalculators = new OtherCalculatorsFragment();
            }
            // Using replace rather than add keeps a single list fragment in R.id.content even when
            // one is already attached there.
            getFragmentManager().beginTransaction()
                    .replace(R.id.content, mFragmentCalculators, OtherCalculatorsFragment.TAG)
                    .commit();
        } else {
            mFragmentCalculators =
                    (OtherCalculatorsFragment) getFragmentManager().findFragmentById(R.id.fragment_other_calculators);
        }
        // The list is what the user sees first.
        isCalculatorsDisplayed = true;
    }

    /**
     * Shows a fragment that contains several calculators for a user to pick.
     */
    private void showCalculatorsFragment() {
        // Relies on mSelectedFragment being set; on phones the button that leads here becomes
        // visible only after showCalculatorFragment has run.
        FragmentUtils.replaceFragmentsWithAnimation(mSelectedFragment, mFragmentCalculators, Animation.SLIDE_RIGHT);
        // Resets the title from the calculator's own title back to the calculators title.
        setupActionBar();
        isCalculatorsDisplayed = true;
    }
}
