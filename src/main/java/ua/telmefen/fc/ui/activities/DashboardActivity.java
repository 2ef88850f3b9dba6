/*
 * Shows the dashboard as a list of cards built from user data, user rates and two nutrition
 * summaries. Each onResume starts a new LoadDataTask: it shows a progress view, loads everything
 * in the background, then stores the user data and rates on the main thread, rebuilds the menu and
 * sets a fresh card adapter on the list. The tips menu item appears only after both the user data
 * and the rates have loaded as non-null, and choosing it opens a dialog that carries both.
 * onCreate binds the views before initialize runs, which sets up the rate prompt, the action bar
 * and the drawer.
 */
package ua.telmefen.fc.ui.activities;

import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.base.constants.NutritionPercentageStrategy;
import ua.telmefen.fc.base.constants.NutritionTime;
import ua.telmefen.fc.database.dto.FoodNutritionDto;
import ua.telmefen.fc.managers.NutritionValuesManager;
import ua.telmefen.fc.managers.RatesManager;
import ua.telmefen.fc.ui.adapters.CardViewAdapter;
import ua.telmefen.fc.ui.dialogs.TipsDialog;
import ua.telmefen.fc.util.GooglePlayUtils;

public class DashboardActivity extends BaseDrawerActivity {

    /**
     * Intent extra key; when it is true, initialize may show the rate dialog. This is checked only
     * in onCreate.
     */
    public static String EXTRA_RATE_IF_NEEDED = "ExtraRate";

    private final RatesManager mRatesManager = new RatesManager();

    /**
     * Package-private so DashboardActivity$$ViewInjector can assign them.
     */
    @InjectView(R.id.dashboard_list) AbsListView mCardsList;
    @InjectView(R.id.dashboard_emptyview) TextView mEmptyView;

    /**
     * Both stay null until the first LoadDataTask finishes, and the tips item needs both of them
     * to be non-null.
     */
    private UserData mUserData;
    private UserRates mUserRates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Runs after setContentView so the ids resolve against the inflated layout.
        ButterKnife.inject(this);

        initialize();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);

        MenuItem tipsItem = menu.findItem(R.id.menu_tips);
        if (tipsItem.isVisible()) {
            tipsItem.setVisible(!drawerOpen);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        final boolean isCreated = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);

        MenuItem tipsItem = menu.findItem(R.id.menu_tips);

        if(!isTablet()){
            menu.findItem(R.id.menu_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        // The item is hidden before the data loads; onPostExecute calls invalidateOptionsMenu, so
        // this check runs again with the loaded values.
        tipsItem.setVisible(mUserData != null && mUserRates != null);

        return isCreated;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_tips) {
            Bundle args = new Bundle();
            // Both objects go to the dialog as Serializable arguments under these string keys.
            args.putSerializable("User Data", mUserData);
            args.putSerializable("User Rates", mUserRates);

            DialogFragment tipsDialog = new TipsDialog();
            tipsDialog.setArguments(args);
            tipsDialog.show(getFragmentManager(), TipsDialog.TAG);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is reloaded on every resume, each time with a new task instance, because an
        // AsyncTask can be executed only once.
        new LoadDataTask().execute();
    }

    @Override
    protected String getScreenName() {
        return DashboardActivity.class.getName();
    }

    @Override
    protected int getDrawerPosition() {
        return 0;
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(R.string.dashboard_activity_title);
        }
    }

    private void initialize() {

        if(getIntent().getBooleanExtra(EXTRA_RATE_IF_NEEDED, false)) {
            // The rate prompt is considered only when the activity is created with this extra set
            // to true.
            GooglePlayUtils.showRateDialogIfNeeded(this);
        }

        setupActionBar();
        setupDrawer();
    }

    private void setupListView(CardViewAdapter cardViewAdapter) {
        mCardsList.setAdapter(cardViewAdapter);
        // The list shows mEmptyView whenever the adapter has no items.
        mCardsList.setEmptyView(mEmptyView);
    }

    /**
     *  Loads initial info: Nutrition and UserData
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * These fields are written in doInBackground and read only in onPostExecute.
         */
        private UserData mLoadedUserData;
        private UserRates mLoadedUserRates;
        private FoodNutritionDto mInitialWeightNutrition;
        private FoodNutritionDto mInitialCaloriesNutrition;
        /**
         * Holds either NutritionTime.TODAY or NutritionTime.ALL_TIME, depending on whether
         * loadData fell back.
         */
        private int mInitialNutritionTime;
        private LinearLayout mProgressLayout;

        @Override
        protected void onPreExecute() {
            // The progress view is shown and the empty text is hidden, so the empty message does
            // not appear while loading.
            mProgressLayout = (LinearLayout) findViewById(R.id.dashboard_progress_container);
            mProgressLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
           loadData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The activity fields are assigned here on the main thread, not from the background
            // thread.
            mUserData = mLoadedUserData;
            mUserRates = mLoadedUserRates;
            // Rebuilds the menu so the visibility of the tips item matches the loaded data.
            invalidateOptionsMenu();
            CardViewAdapter cardViewAdapter = new CardViewAdapter.DashboardBuilder(DashboardActivity.this)
                    .withUserData(mUserData)
                    .withUserRates(mUserRates)
                    .withInitialWeightNutrition(mInitialWeightNutrition)
                    .withInitialCaloriesNutrition(mInitialCaloriesNutrition)
                    .withInitialNutritionTime(mInitialNutritionTime)
                    .build();
            // Undoes the hiding done in onPreExecute before the view is handed back to the list as
            // its empty view.
            mEmptyView.setVisibility(View.VISIBLE);
            setupListView(cardViewAdapter);
            mProgressLayout.setVisibility(View.GONE);
            // The footer ads are set up again after each load, and so again on every resume.
            setupFooterAds();
        }

        /**
         * Runs on the background thread and writes only this task's fields; onPostExecute hands
         * them to the activity on the main thread.
         */
        private void loadData(){
            mLoadedUserData = mRatesManager.loadUserData();
            mLoadedUserRates = mRatesManager.loadRates();

            NutritionValuesManager nutritionValuesManager = new NutritionValuesManager();
            // Loading starts with today's period.
            mInitialNutritionTime = NutritionTime.TODAY;
            // The first argument picks which result is filled: by weight or by calories. The
            // period value is stored so the cards know which one was used.
            mInitialWeightNutrition = nutritionValuesManager.findNutritionPercent(NutritionPercentageStrategy.WEIGHT, mInitialNutritionTime);
            mInitialCaloriesNutrition = nutritionValuesManager.findNutritionPercent(NutritionPercentageStrategy.CALORIES, mInitialNutritionTime);

            // fall back to a longer period when the first one has no foods
            if(mInitialWeightNutrition == null
                    || mInitialCaloriesNutrition == null
                    || mInitialWeightNutrition.getFoodCount() == 0
                    || mInitialCaloriesNutrition.getFoodCount() == 0) {
                // Both results are reloaded for all time, and they are used even if that period
                // is still empty or null.
                mInitialNutritionTime = NutritionTime.ALL_TIME;
                // For example, a weight result with 4 foods and a calories result with 0 foods for
                // today still triggers the fallback, because it is enough for either result to be
                // empty or null.
                mInitialWeightNutrition = nutritionValuesManager.findNutritionPercent(NutritionPercentageStrategy.WEIGHT, mInitialNutritionTime);
                mInitialCaloriesNutrition = nutritionValuesManager.findNutritionPercent(NutritionPercentageStrategy.CALORIES, mInitialNutritionTime);
            }
        }
    }
}
