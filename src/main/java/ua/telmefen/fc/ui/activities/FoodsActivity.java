/*
 * Runs the foods screen, showing a search view of all products and a list of the user's own
 * products, and handles the callbacks from the add, edit and delete dialogs by showing a snackbar
 * and refreshing whichever lists are attached. On phones both fragments are held in fields, but
 * only one sits in R.id.content at a time; the menu switches between them and isSearchDisplayed
 * records which one is shown. On tablets both come from the layout by ID and the switch items are
 * hidden. The drawer listener and the menu preparation work together to close the search view when
 * the user leaves the search page.
 */
package ua.telmefen.fc.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.constants.Animation;
import ua.telmefen.fc.database.model.Category;
import ua.telmefen.fc.database.model.SubCategory;
import ua.telmefen.fc.ui.dialogs.EditCategoryDialog;
import ua.telmefen.fc.ui.dialogs.EditFoodDialog;
import ua.telmefen.fc.ui.dialogs.EditSubCategoryDialog;
import ua.telmefen.fc.ui.dialogs.NewFoodDialog;
import ua.telmefen.fc.ui.fragments.FoodsMyFoodsFragment;
import ua.telmefen.fc.ui.fragments.FoodsSearchFragment;
import ua.telmefen.fc.util.FragmentUtils;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.ViewUtils;

/**
 * Class that contains 2 fragments. 1st - FoodsSearchFragment(default) that shows all of available products and
 * the 2nd one - FoodsMyFoodsFragment, that contains user added products.
 */
public class FoodsActivity extends BaseDrawerActivity implements
        NewFoodDialog.OnFoodCreatedListener,
        EditFoodDialog.OnFoodEditedListener,
        FoodsSearchFragment.OnEntityDeletedListener,
        BaseDrawerActivity.OnDrawerItemSelectedListener,
        EditSubCategoryDialog.OnSubCategoryEditedListener,
        EditCategoryDialog.OnCategoryEditedListener {

    /**
     * Keys for Loader
     */
    public static final int USER_ADDED_LOADER = 100;
    public static final int CATEGORY_LOADER_ID = 101;
    public static final int SUB_CATEGORY_LOADER_ID = 102;

    /**
     * Indicator of currently displayed fragment
     */
    private boolean isSearchDisplayed = true;
    /**
     * Set by onDrawerItemSelected and true once a drawer entry other than this screen's position
     * has been picked; onPrepareOptionsMenu reads it to close the search view.
     */
    private boolean drawerItemChanged;

    /**
     * Fragments
     */
    private FoodsSearchFragment mFragmentSearch;
    /**
     * On phones only one of the two fragments is attached at a time, so code that touches them
     * checks for null or isAdded first.
     */
    private FoodsMyFoodsFragment mFragmentMyFoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The phone layout gives a generic content container that setupFragments fills in code;
        // the tablet layout must declare both fragments with the IDs that setupFragments looks up.
        if (!isTablet()) {
            setContentView(R.layout.activity_drawer_default);
        } else {
            setContentView(R.layout.activity_food_list);
        }

        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the same index that getDrawerPosition returns, so this screen's drawer entry is
        // highlighted on every start.
        setDrawerSelectedItem(3);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean isDrawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);

        MenuItem menuItemSearch = menu.findItem(R.id.menu_search);
        MenuItem menuMyFoods = menu.findItem(R.id.menu_my_foods);
        MenuItem menuAllFoods = menu.findItem(R.id.menu_all_foods);

        // Items are only changed while visible, so items that onCreateOptionsMenu hid, such as
        // both switch items on tablets, are never shown again here.
        if (menuItemSearch.isVisible()) menuItemSearch.setVisible(!isDrawerOpen);
        if (menuMyFoods.isVisible()) menuMyFoods.setVisible(!isDrawerOpen);
        if (menuAllFoods.isVisible()) menuAllFoods.setVisible(!isDrawerOpen);

        // The search view and keyboard are closed when the drawer covers the screen, when the My
        // Foods page is shown, or when another drawer entry was chosen.
        if (isDrawerOpen || !isSearchDisplayed || drawerItemChanged) {
            hideSearchAndKeyboard();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean success = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.foods_menu, menu);

        MenuItem menuItemSearch = menu.findItem(R.id.menu_search);

        MenuItem menuMyFoods = menu.findItem(R.id.menu_my_foods);
        MenuItem menuAllFoods = menu.findItem(R.id.menu_all_foods);

        // Both switch items are disabled while isAnimating is set, so no second replace can be
        // requested during a fragment animation.
        menuAllFoods.setEnabled(!isAnimating);
        menuMyFoods.setEnabled(!isAnimating);

        if (isTablet()) {
            menuMyFoods.setVisible(false);
            menuAllFoods.setVisible(false);
        } else {
            menu.findItem(R.id.menu_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            // On phones, the search page shows Search and My foods, and the My Foods page shows
            // only All foods; isSearchDisplayed picks the case.
            menuItemSearch.setVisible(isSearchDisplayed);
            menuMyFoods.setVisible(isSearchDisplayed);
            menuAllFoods.setVisible(!isSearchDisplayed);
        }

        return success;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the two switch items are handled here; every item, including these, is still passed
        // on to the superclass.
        if (item.getItemId() == R.id.menu_my_foods) {
            showMyFoodsFragment();
        } else if (item.getItemId() == R.id.menu_all_foods) {
            showSearchFragment();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle(R.string.foods_activity_title);
        }
    }

    @Override
    protected String getScreenName() {
        return FoodsActivity.class.getName();
    }

    @Override
    protected int getDrawerPosition() {
        // Drawer index for this screen; onDrawerItemSelected compares picked positions against it.
        return 3;
    }

    /**
     * Handles callback from NewFoodDialog when new product was added
     *
     * @param isSuccessful indicates is product was added successfully
     */
    @Override
    public void onFoodCreated(boolean isSuccessful) {
        if (isSuccessful) {
            ViewUtils.showSnackBarInfo(this, R.string.alert_new_food_added);
        } else {
            Logger.getInstance().error(this, "Can't add new food!");
            ViewUtils.showSnackBarError(this, R.string.alert_food_add_error);
        }

        // Runs whether or not the add succeeded: the add menu of My Foods is collapsed and its
        // list is reloaded.
        if (mFragmentMyFoods != null && mFragmentMyFoods.mViewAddMenu != null) mFragmentMyFoods.mViewAddMenu.collapse();
        if (mFragmentMyFoods != null) mFragmentMyFoods.refreshList();
    }

    @Override
    public void onCategoryEdited(boolean isSuccessful, Category category) {
        onItemEdited(isSuccessful, R.string.alert_category_edited);
    }

    @Override
    public void onSubCategoryEdited(boolean isSuccessful, SubCategory subCategory) {
        onItemEdited(isSuccessful, R.string.alert_subcategory_edited);
    }

    @Override
    public void onFoodEdited(boolean isSuccessful) {
        onItemEdited(isSuccessful, R.string.alert_food_edited);
    }

    @Override
    public void onEntityDeleted() {
        // A deletion may affect both lists, so each attached fragment reloads.
        refreshFragments();
    }

    /**
     * Prepares animation for replacing fragment with one that contains user products(products added by yourself)
     */

    private void showMyFoodsFragment() {
        // The flag is set before the replace so the next menu build shows All foods instead of
        // Search and My foods.
        isSearchDisplayed = false;
        FragmentUtils.replaceFragmentsWithAnimation(mFragmentSearch, mFragmentMyFoods, Animation.SLIDE_LEFT);
    }

    /**
     * Prepares animation for replacing fragment with one that contains search and all of products
     */

    private void showSearchFragment() {
        isSearchDisplayed = true;
        FragmentUtils.replaceFragmentsWithAnimation(mFragmentMyFoods, mFragmentSearch, Animation.SLIDE_RIGHT);
    }

    /**
     * Handles callback from {EditFoodDialog or EditCategoryDialog or EditSubCategoryDialog}
     * in case if corresponded entity was edited and refreshes all fragments
     */
    private void onItemEdited(boolean isSuccessful, int msgResId) {
        if (isSuccessful) {
            ViewUtils.showSnackBarInfo(this, msgResId);
        } else {
            Logger.getInstance().error(this, "Selected food can not be edited!");
            ViewUtils.showSnackBarError(this, R.string.alert_general_error);
        }
        refreshFragments();
    }

    /**
     * Refreshes both fragments from list of foods
     */
    private void refreshFragments() {
        // The isAdded checks skip a fragment that exists on phones but is not attached at the
        // moment.
        if (mFragmentMyFoods != null && mFragmentMyFoods.isAdded()) mFragmentMyFoods.refreshList();
        if (mFragmentSearch != null && mFragmentSearch.isAdded()) mFragmentSearch.refreshList();
    }

    /**
     * Initialize fragments, action bar, drawer, footer ads and register callbacks
     */

    private void initialize() {
        setupFragments();
        setupActionBar();
        setupDrawer();
        setupFooterAds();
        // Registers this activity so drawer picks reach onDrawerItemSelected and update
        // drawerItemChanged.
        setOnDrawerItemSelectedListener(this);
    }

    /**
     * Hides keyboard and closes search view
     */
    private void hideSearchAndKeyboard() {
        InputUtil.hideSoftKeyboard(this);
        if (mFragmentSearch != null && mFragmentSearch.mViewSearch != null) {
            // setIconified(true) collapses the SearchView back to its icon.
            mFragmentSearch.mViewSearch.setIconified(true);
        }
    }

    /**
     * Checks is Fragments were set after orientation change and puts them to instance variable if necessary
     */
    private void setupFragments() {
        if (!isTablet()) {
            // After a configuration change the fragment manager still holds the fragment under its
            // tag, so it is reused; a new instance is made only when none is found.
            mFragmentSearch = (FoodsSearchFragment) getFragmentManager().findFragmentByTag(FoodsSearchFragment.TAG);
            if (mFragmentSearch == null) {
                mFragmentSearch = new FoodsSearchFragment();
            }

            mFragmentMyFoods = (FoodsMyFoodsFragment) getFragmentManager().findFragmentByTag(FoodsMyFoodsFragment.TAG);
            if (mFragmentMyFoods == null) {
                mFragmentMyFoods = new FoodsMyFoodsFragment();
            }

            // Phones always start on the search fragment, which matches isSearchDisplayed starting
            // as true.
            getFragmentManager().beginTransaction().replace(R.id.content, mFragmentSearch, FoodsSearchFragment.TAG).commit();
        } else {
            mFragmentSearch = (FoodsSearchFragment) getFragmentManager().findFragmentById(R.id.fragment_foods_search);
            mFragmentMyFoods = (FoodsMyFoodsFragment) getFragmentManager().findFragmentById(R.id.fragment_my_foods);
        }
    }


    @Override
    public void onDrawerItemSelected(int selectedPosition) {
        // For example, picking position 3 gives false and picking 1 gives true.
        drawerItemChanged = selectedPosition != getDrawerPosition();
    }
}
