/*
 * Runs the food diary screen: it shows a plan fragment for a chosen date and a search fragment for
 * adding food. On phones the two fragments take turns in one content area, and isDietDisplayed
 * records which one is showing; on tablets both come from the layout and stay on screen. The
 * action bar holds a date spinner whose selections go to the plan fragment, and the menu callbacks
 * show or hide the spinner, the search view and the menu items based on the drawer state and that
 * flag. A food added through the dialog gets the plan's selected date, is saved by AddFoodTask off
 * the main thread, and then the plan is shown or refreshed.
 */
package ua.telmefen.fc.ui.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.Date;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.constants.Animation;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.managers.DiaryFoodManager;
import ua.telmefen.fc.ui.adapters.SpinnerDateAdapter;
import ua.telmefen.fc.ui.dialogs.AddDiaryFoodDialog;
import ua.telmefen.fc.ui.dialogs.EditDiaryFoodDialog;
import ua.telmefen.fc.ui.fragments.CounterPlanFragment;
import ua.telmefen.fc.ui.fragments.CounterSearchFragment;
import ua.telmefen.fc.ui.items.SpinnerDateItem;
import ua.telmefen.fc.ui.views.DateSpinner;
import ua.telmefen.fc.util.DateUtils;
import ua.telmefen.fc.util.FragmentUtils;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.ViewUtils;

public class CounterActivity extends BaseDrawerActivity implements AddDiaryFoodDialog.OnFoodAddListener,
        CounterPlanFragment.OnAddClickListener, EditDiaryFoodDialog.OnFoodEditListener,
        BaseDrawerActivity.OnDrawerItemSelectedListener {

    public static final int DIARY_LOADER_ID = 104;

    /**
     * One manager per activity; AddFoodTask calls it from its background thread.
     */
    private final DiaryFoodManager mDiaryFoodManager = new DiaryFoodManager();

    private CounterPlanFragment mFragmentPlan;
    private CounterSearchFragment mFragmentSearch;
    /**
     * True while the plan fragment is the one showing on a phone. It starts true because
     * setupFragments always puts the plan into the content area, and the menu callbacks read it on
     * every pass.
     */
    public boolean isDietDisplayed = true;

    /**
     * Set by onDrawerItemSelected: true once a drawer entry other than this screen's position 2 is
     * picked, false again when position 2 is picked.
     */
    private boolean drawerItemChanged;
    /**
     * Stays null until createSpinner runs the first time showActionBarSpinner finds no spinner
     * view.
     */
    private SpinnerDateAdapter mSpinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tablet layout declares both fragments by id, while the phone layout gives a single
        // R.id.content container that setupFragments fills.
        if (isTablet()) {
            setContentView(R.layout.activity_counter);
        } else {
            setContentView(R.layout.activity_drawer_default);
        }

        // Runs after setContentView, because the fragment lookups by id and the spinner lookup
        // need the inflated layout.
        initialize();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);

        MenuItem dietItem = menu.findItem(R.id.menu_my_diet);
        MenuItem searchItem = menu.findItem(R.id.menu_search);

        // Only items that are already visible get hidden here, so an item that onCreateOptionsMenu
        // hid stays hidden when the drawer is closed.
        if (dietItem.isVisible()) {
            dietItem.setVisible(!drawerOpen);
        }

        if (searchItem.isVisible()) {
            searchItem.setVisible(!drawerOpen);
        }

        // Search is collapsed whenever it cannot be in use: the drawer is open, the plan alone is
        // shown on a phone, or another drawer item was chosen.
        if (drawerOpen || (isDietDisplayed && !isTablet()) || drawerItemChanged) {
            hideSearchAndKeyboard();
        }

        // The spinner shows only when the drawer is closed and the plan is displayed; for example,
        // a phone showing search gets the plain title instead.
        if (!drawerOpen && isDietDisplayed) {
            showActionBarSpinner();
        } else {
            hideActionBarSpinner();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base menu is built first, and its return value is passed back unchanged.
        final boolean isCreated = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.counter_menu, menu);

        MenuItem dietItem = menu.findItem(R.id.menu_my_diet);
        MenuItem searchItem = menu.findItem(R.id.menu_search);

        // The diet item is disabled while the inherited isAnimating flag is set.
        dietItem.setEnabled(!isAnimating);

        // Tablets show both fragments side by side, so there is no item for switching back to the
        // plan.
        if (isTablet()) {
            dietItem.setVisible(false);
        } else {
            menu.findItem(R.id.menu_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            // On phones, the diet and search items appear only while search is showing; choosing
            // the diet item returns to the plan through onOptionsItemSelected.
            dietItem.setVisible(!isDietDisplayed);
            searchItem.setVisible(!isDietDisplayed);
        }

        return isCreated;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_my_diet) {
            showPlanFragment();
        }
        // Every item still reaches the base class, including the diet item that was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAddClick() {
        // On tablets the search fragment is already on screen, so the plan's add button leads
        // nowhere.
        if (!isTablet()) {
            showSearchFragment();
        }
    }

    @Override
    public void onFoodAdd(DiaryFood food) {
        addFoodToDiary(food);
    }

    @Override
    public void onFoodEdit() {
        // The edit callback carries no data, so the plan reloads its foods for the date that is
        // currently selected.
        mFragmentPlan.refreshFoodsForSelectedDate();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.counter_activity_title);
        }
    }

    @Override
    protected String getScreenName() {
        return CounterActivity.class.getName();
    }

    @Override
    protected int getDrawerPosition() {
        // This screen's drawer index, which onDrawerItemSelected compares against.
        return 2;
    }

    /**
     * Returns null until the spinner has been created.
     */
    public SpinnerDateAdapter getSpinnerAdapter() {
        return mSpinnerAdapter;
    }

    public void showSearchFragment() {
        isDietDisplayed = false;
        // The screen slides left towards search; showPlanFragment slides right to come back.
        FragmentUtils.replaceFragmentsWithAnimation(mFragmentPlan, mFragmentSearch, Animation.SLIDE_LEFT);
    }

    public void showPlanFragment() {
        isDietDisplayed = true;
        FragmentUtils.replaceFragmentsWithAnimation(mFragmentSearch, mFragmentPlan, Animation.SLIDE_RIGHT);
    }

    private void initialize() {
        // The fragments must be set up before showActionBarSpinner, because createSpinner
        // registers mFragmentPlan as the spinner listener.
        setupFragments();
        setupActionBar();
        showActionBarSpinner();
        setupDrawer();
        setupFooterAds();
        setOnDrawerItemSelectedListener(this);
    }

    private void setupFragments() {
        if (!isTablet()) {
            // After recreation the fragment manager may still hold fragments under these tags, and
            // they are reused instead of being created twice. The plan is then always placed in
            // the content area, which matches isDietDisplayed starting as true.
            mFragmentPlan = (CounterPlanFragment) getFragmentManager().findFragmentByTag(CounterPlanFragment.TAG);
            if (mFragmentPlan == null) {
                mFragmentPlan = new CounterPlanFragment();
            }

            mFragmentSearch = (CounterSearchFragment) getFragmentManager().findFragmentByTag(CounterSearchFragment.TAG);
            if (mFragmentSearch == null) {
                mFragmentSearch = new CounterSearchFragment();
            }
            getFragmentManager().beginTransaction().replace(R.id.content, mFragmentPlan, CounterPlanFragment.TAG).commit();

        } else {
            // On tablets both fragments come from the layout by id, so no transaction is needed.
            mFragmentPlan = (CounterPlanFragment) getFragmentManager().findFragmentById(R.id.fragment_counter_plan);
            mFragmentSearch = (CounterSearchFragment) getFragmentManager().findFragmentById(R.id.fragment_counter_search);
        }
    }

    private void showActionBarSpinner() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            // The custom view is created only once, and later calls just make the existing spinner
            // visible again.
            if (findViewById(R.id.date_spinner) == null) {
                createSpinner(getSupportActionBar());
            }
            findViewById(R.id.date_spinner).setVisibility(View.VISIBLE);
        }
    }

    private void createSpinner(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.view_date_spinner);
        actionBar.setDisplayShowCustomEnabled(true);
        DateSpinner spinner = (DateSpinner) findViewById(R.id.date_spinner);

        String[] textItems = getResources().getStringArray(R.array.counter_action_dropdown);

        // There are three entries: today, yesterday, and a third with a null date. The string
        // array needs at least three items, because indexes 0 to 2 are read.
        SpinnerDateItem[] dropdownValues = {
                new SpinnerDateItem(textItems[0], new Date()),
                new SpinnerDateItem(textItems[1], DateUtils.getYesterdayDate()),
                new SpinnerDateItem(textItems[2], null)
        };

        mSpinnerAdapter = new SpinnerDateAdapter(actionBar.getThemedContext(), dropdownValues);
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mSpinnerAdapter);
        // Selections go to mFragmentPlan, so it must already be set when this runs.
        spinner.setOnItemSelectedEvenIfUnchangedListener(mFragmentPlan);
    }

    private void hideActionBarSpinner() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            // GONE removes the spinner from the layout while the title is shown again.
            findViewById(R.id.date_spinner).setVisibility(View.GONE);
        }
    }

    private void hideSearchAndKeyboard() {
        InputUtil.hideSoftKeyboard(this);
        // Either the fragment or its search view may not exist yet, so both are checked before the
        // search view is collapsed to its icon.
        if (mFragmentSearch != null && mFragmentSearch.mViewSearch != null) {
            mFragmentSearch.mViewSearch.setIconified(true);
        }
    }

    private void addFoodToDiary(DiaryFood food) {
        // The food takes the date selected in the plan fragment, so it is saved under the day
        // chosen in the spinner.
        food.setDate(mFragmentPlan.getSelectedDate());
        new AddFoodTask().execute(food);
    }

    @Override
    public void onDrawerItemSelected(int checkedItemPosition) {
        drawerItemChanged = checkedItemPosition != getDrawerPosition();
    }

    /**
     * Saves one food on a background thread and reports the result on the main thread.
     */
    private class AddFoodTask extends AsyncTask<DiaryFood, Void, Boolean> {
        private DiaryFood mFoodToAdd;

        @Override
        protected Boolean doInBackground(DiaryFood... data) {
            // Only the first argument is used, and it is kept so the failure log can print it.
            mFoodToAdd = data[0];
            return mDiaryFoodManager.create(mFoodToAdd, DiaryDao.class);
        }

        @Override
        protected void onPostExecute(Boolean addSuccess) {
            if (addSuccess) {
                ViewUtils.showSnackBarInfo(CounterActivity.this, R.string.alert_food_added);
            } else {
                Logger.getInstance().error(CounterActivity.this, "Can't add food to diary! DiaryFood=" + mFoodToAdd);
                ViewUtils.showSnackBarError(CounterActivity.this, R.string.alert_general_error);
            }

            // A phone returns to the plan, where the new food is listed; a tablet already shows
            // the plan, so it only reloads it.
            if (!isTablet()) {
                showPlanFragment();
            } else {
                mFragmentPlan.refreshFoodsForSelectedDate();
            }
        }
    }
}
