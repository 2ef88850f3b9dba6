/*
 * Robolectric tests of the food catalogue screens. They cover browsing categories, searching, the
 * info dialog, creating and editing foods, categories and subcategories, deleting by swipe with
 * undo and through the action mode, work that finishes after its screen was left, and the tablet
 * layout. open puts the current screen into mActivity, and idle flushes the main looper after each
 * interaction. Views are reached through the current fragment's list, the fragment manager, dialog
 * tags or the latest alert dialog. The @Before method runs background tasks inline, and single
 * tests queue them instead to make work finish late.
 */
package ua.telmefen.fc.ui.foods;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ListFragment;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.database.dao.FoodDao;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.CategoriesManager;
import ua.telmefen.fc.managers.FoodManager;
import ua.telmefen.fc.managers.SubCategoriesManager;
import ua.telmefen.fc.ui.activities.CounterActivity;
import ua.telmefen.fc.ui.activities.FoodsActivity;
import ua.telmefen.fc.ui.dialogs.EditFoodDialog;
import ua.telmefen.fc.ui.dialogs.FoodInfoDialog;
import ua.telmefen.fc.ui.dialogs.NewFoodDialog;
import ua.telmefen.fc.ui.fragments.BaseSearchFragment;
import ua.telmefen.fc.ui.views.InputOutputRow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoodsActivityTest {

    /**
     * mFoods writes and reads foods straight through the manager, beside the UI; each open
     * replaces mActivity with the new screen.
     */
    private final FoodManager mFoods = new FoodManager();
    private android.app.Activity mActivity;

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // ---- helpers -------------------------------------------------------------------------

    private static void idle() {
        // The first call runs what is due now; the second moves the clock on by one second and
        // runs posts delayed by up to that long.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void open(Class<? extends android.app.Activity> activity) {
        mActivity = Robolectric.buildActivity(activity).setup().get();
        idle();
    }

    private void showMyFoods() {
        mActivity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_foods));
        idle();
    }

    /**
     * Adds a user-made food (1, 2 and 3 g of macros, 40 kcal) under category id 1. The delete test
     * finds it under Fruits, and other tests read its id from the returned object.
     */
    private Food userFood(String name) {
        Food food = new Food();
        food.setName(name);
        food.setProteins(1f);
        food.setFats(2f);
        food.setCarbohydrates(3f);
        food.setCalories(40f);
        food.setCategoryId(1L);
        food.setUserAdded(true);
        mFoods.create(food, FoodDao.class);
        return food;
    }

    /**
     * The ListView of whichever list fragment is showing at the moment.
     */
    private ListView list() {
        return (ListView) mActivity.findViewById(android.R.id.list);
    }

    /**
     * Builds a fresh row view for every adapter item, not only the visible ones. A row that is
     * itself a TextView, such as a category row, gives its own text; otherwise the food name view
     * is read.
     */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tvFoodItemName);
            names.add(name.getText().toString());
        }
        return names;
    }

    private void clickRow(String name) {
        // The name has to be listed, since the position comes from rows(); the click goes through
        // performItemClick with the adapter's id for that row.
        int position = rows().indexOf(name);
        ListView list = list();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    private void search(String query) {
        ((BaseSearchFragment) mActivity.getFragmentManager().findFragmentById(R.id.content)).mViewSearch.setQuery(query, true);
        idle();
    }

    private ActionMode checkRow(String name) {
        // Checking a row in the multi-choice list starts the action mode. ListView has no getter
        // for it, so the field is read by reflection; the result is null if no mode was started.
        list().setItemChecked(rows().indexOf(name), true);
        return ReflectionHelpers.getField(list(), "mChoiceActionMode");
    }

    private void action(ActionMode mode, int itemId) {
        // Runs the menu item as if it had been tapped, with no flags, then idles so the resulting
        // dialog or deletion goes through.
        mode.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /**
     * Finds the dialog fragment by its tag and returns its AlertDialog; this fails if no fragment
     * with that tag is shown.
     */
    private AlertDialog dialog(String tag) {
        return (AlertDialog) ((DialogFragment) mActivity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static String value(AlertDialog dialog, int rowId) {
        return ((InputOutputRow) dialog.findViewById(rowId)).getValue();
    }

    private static void type(AlertDialog dialog, int rowId, String value) {
        ((InputOutputRow) dialog.findViewById(rowId)).setValue(value);
    }

    /** The text field of an EditTextDialog, which has no id. */
    private static EditText input(AlertDialog dialog) {
        return firstEditText((ViewGroup) dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null if the tree
     * holds none.
     */
    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup && firstEditText((ViewGroup) child) != null) return firstEditText((ViewGroup) child);
        }
        return null;
    }

    /**
     * Selects the item whose name matches; with duplicate names the last match wins. Idling lets
     * selection listeners finish, so a dependent spinner is filled before it is used.
     */
    private static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((NamedEntity) spinner.getItemAtPosition(i)).getName().equals(name)) spinner.setSelection(i);
        }
        idle();
    }

    private static List<String> names(List<? extends NamedEntity> entities) {
        List<String> names = new ArrayList<>();
        for (NamedEntity entity : entities) names.add(entity.getName());
        return names;
    }

    /**
     * Returns null when no category has that name.
     */
    private Long categoryId(String name) {
        for (NamedEntity category : new CategoriesManager().findAll()) {
            if (category.getName().equals(name)) return category.getId();
        }
        return null;
    }

    // ---- jobs ----------------------------------------------------------------------------

    @Test
    public void listsTheCategoriesAndOpensOneWithItsSubcategoriesOrFoods() {
        open(FoodsActivity.class);
        // Five top-level categories in alphabetical order; Meat opens subcategories, and Poultry
        // opens foods.
        assertEquals(List.of("Dairy", "Fruits", "Grains", "Meat", "Vegetables"), rows());
        clickRow("Meat");
        assertEquals(List.of("Beef and pork", "Poultry"), rows());
        clickRow("Poultry");
        assertEquals(List.of("Chicken breast", "Turkey breast"), rows());
        // Two back presses return from foods to subcategories and then to the categories, where
        // Fruits shows five rows.
        mActivity.onBackPressed();
        mActivity.onBackPressed();
        idle();
        clickRow("Fruits");
        assertEquals(5, rows().size());
    }

    @Test
    public void typedNameFindsFoods() {
        open(FoodsActivity.class);
        search("apple");
        // The query matches inside names regardless of case: "apple" finds both Apple and
        // Pineapple.
        assertEquals(List.of("Apple", "Pineapple"), rows());
    }

    @Test
    public void foodInfoShowsItsNutritionAndIngredients() {
        open(FoodsActivity.class);
        clickRow("Grains");
        clickRow("White bread");
        AlertDialog info = dialog(FoodInfoDialog.TAG);
        // Values come back as float strings, so 265 kcal reads "265.0".
        assertEquals("265.0", value(info, R.id.ioInfoFoodCalories));
        assertEquals("9.0", value(info, R.id.ioInfoFoodProteins));
        // The ingredients button opens a further alert dialog, whose message is read through the
        // shadow of the latest dialog.
        info.findViewById(R.id.btnInfoFoodIngredients).performClick();
        idle();
        assertEquals("Wheat flour, water, yeast, salt",
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void newFoodIsCreatedAndFoundInTheSearchAndInTheCounter() {
        open(FoodsActivity.class);
        // The add buttons appear in the My foods view, so it is opened first.
        showMyFoods();
        mActivity.findViewById(R.id.btnFoodsAddFood).performClick();
        idle();
        AlertDialog dialog = dialog(NewFoodDialog.TAG);
        ((EditText) dialog.findViewById(R.id.etNewFoodName)).setText("Goat cheese");
        type(dialog, R.id.ioNewFoodProteins, "21");
        type(dialog, R.id.ioNewFoodFats, "30");
        type(dialog, R.id.ioNewFoodCarbohydrates, "1");
        type(dialog, R.id.ioNewFoodCalories, "364");
        select((Spinner) dialog.findViewById(R.id.spinnerNewCategory), "Dairy");
        // The subcategory spinner is filled only after Dairy is selected, so these two selections
        // must stay in this order.
        select((Spinner) dialog.findViewById(R.id.spinnerNewSubCategory), "Cheese");
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        // After saving, the My foods list shows the new food; it is then looked up under Dairy,
        // Cheese and in the counter's search.
        assertEquals(List.of("Goat cheese"), rows());
        mActivity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_all_foods));
        idle();
        clickRow("Dairy");
        clickRow("Cheese");
        assertTrue(rows().contains("Goat cheese"));

        open(CounterActivity.class);
        mActivity.findViewById(R.id.btnCounterAdd).performClick();
        idle();
        search("goat");
        assertEquals(List.of("Goat cheese"), rows());
    }

    @Test
    public void emptyNameShowsItsMessageAndCreatesNothing() {
        open(FoodsActivity.class);
        showMyFoods();
        mActivity.findViewById(R.id.btnFoodsAddFood).performClick();
        idle();
        AlertDialog dialog = dialog(NewFoodDialog.TAG);
        type(dialog, R.id.ioNewFoodProteins, "21");
        // Confirming with an empty name sets an error on the name field, leaves the dialog open
        // and saves nothing.
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        assertEquals(mActivity.getString(R.string.alert_fill_food_name),
                ((EditText) dialog.findViewById(R.id.etNewFoodName)).getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(mFoods.findUserAdded().isEmpty());
    }

    @Test
    public void categoryAndSubcategoryAreCreatedAndEdited() {
        open(FoodsActivity.class);
        showMyFoods();
        mActivity.findViewById(R.id.btnFoodsAddCategory).performClick();
        idle();
        // The category dialog's field has no id, so it is found as the first EditText of the
        // latest alert dialog.
        AlertDialog category = ShadowAlertDialog.getLatestAlertDialog();
        input(category).setText("Sweets");
        click(category, AlertDialog.BUTTON_POSITIVE);
        // The id is kept to show that the rename below keeps the same row and that the subcategory
        // is linked to it.
        Long sweets = categoryId("Sweets");

        mActivity.findViewById(R.id.btnFoodsAddSubcategory).performClick();
        idle();
        AlertDialog subcategory = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) subcategory.findViewById(R.id.etNewSubcategory)).setText("Candies");
        select((Spinner) subcategory.findViewById(R.id.spinnerNewSubCategoryCategory), "Sweets");
        click(subcategory, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Candies"), names(new SubCategoriesManager().findByCategoryId(sweets)));

        mActivity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_all_foods));
        idle();
        // Editing starts from the action mode of the checked row and opens a dialog prefilled with
        // the current name.
        action(checkRow("Sweets"), R.id.menu_edit);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sweets", input(edit).getText().toString());
        input(edit).setText("Desserts");
        click(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals(sweets, categoryId("Desserts"));
        assertTrue(rows().contains("Desserts"));

        clickRow("Desserts");
        action(checkRow("Candies"), R.id.menu_edit);
        AlertDialog editSub = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) editSub.findViewById(R.id.etNewSubcategory)).setText("Sugar candies");
        click(editSub, AlertDialog.BUTTON_POSITIVE);
        // The renamed subcategory still belongs to the same category id.
        assertEquals(List.of("Sugar candies"), names(new SubCategoriesManager().findByCategoryId(sweets)));
    }

    @Test
    public void foodIsEditedThroughItsDialog() {
        Food food = userFood("Pancake");
        open(FoodsActivity.class);
        showMyFoods();
        action(checkRow("Pancake"), R.id.menu_edit);
        AlertDialog edit = dialog(EditFoodDialog.TAG);
        ((EditText) edit.findViewById(R.id.etNewFoodName)).setText("Crepe");
        type(edit, R.id.ioNewFoodCalories, "50");
        click(edit, AlertDialog.BUTTON_POSITIVE);

        // The change is read back from the database by id, not only from the list.
        Food edited = mFoods.findById(food.getId());
        assertEquals("Crepe", edited.getName());
        assertEquals(50f, edited.getCalories(), 0.01f);
        assertEquals(List.of("Crepe"), rows());
    }

    @Test
    public void swipedUserFoodIsDeletedAndComesBackWithUndo() {
        userFood("Pancake");
        open(FoodsActivity.class);
        showMyFoods();
        ListView list = list();
        // Swipe across the first row: down 10 px inside the list's left edge at the row's vertical
        // middle, a 50 px move, then a move to 80 % of the width, then up. Screen coordinates come
        // from getLocationOnScreen. The two idles let the dismissal and the deletion run through.
        View row = list.getChildAt(0);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        float x = at[0] + 10;
        float y = at[1] + row.getTop() + row.getHeight() / 2f;
        float end = x + list.getWidth() * 0.8f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, end, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, end, y, 0));
        idle();
        idle();
        assertTrue(rows().isEmpty());
        // The swipe deletes the row from the database at once; the snackbar's action restores both
        // the row and the stored food.
        assertTrue(mFoods.findUserAdded().isEmpty());

        mActivity.findViewById(R.id.snackbar_action).performClick();
        idle();
        assertEquals(List.of("Pancake"), rows());
        assertEquals(List.of("Pancake"), names(mFoods.findUserAdded()));
    }

    @Test
    public void foodIsDeletedThroughTheActionModeAfterItsConfirmation() {
        Food food = userFood("Pancake");
        open(FoodsActivity.class);
        clickRow("Fruits");
        action(checkRow("Pancake"), R.id.menu_delete);
        // The delete item only asks for confirmation, so the row stays until the positive button
        // is pressed.
        assertTrue(rows().contains("Pancake"));

        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(mFoods.findById(food.getId()));
        assertTrue(!rows().contains("Pancake"));
    }

    @Test
    public void searchResultsStayAfterAnEdit() {
        userFood("Pancake");
        open(FoodsActivity.class);
        search("pan");
        action(checkRow("Pancake"), R.id.menu_edit);
        AlertDialog edit = dialog(EditFoodDialog.TAG);
        type(edit, R.id.ioNewFoodCalories, "50");
        click(edit, AlertDialog.BUTTON_POSITIVE);

        // After the edit the list still shows the search results and does not fall back to the
        // categories.
        assertEquals(List.of("Pancake"), rows());
    }

    @Test
    public void workEndingAfterItsScreenWasLeftKeepsTheApp() {
        userFood("Pancake");
        open(FoodsActivity.class);
        clickRow("Fruits");
        List<Runnable> held = new ArrayList<>();
        // From here on, tasks are queued in held and do not run. The Apple click's task finishes
        // only after the screen has switched to My foods, and it must not add the info dialog
        // then.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        clickRow("Apple");
        showMyFoods();
        runHeld(held);
        assertNull(mActivity.getFragmentManager().findFragmentByTag(FoodInfoDialog.TAG));

        // The deletion and the new category run late as well, after the screen has changed again,
        // yet both writes must still reach the database.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        action(checkRow("Pancake"), R.id.menu_delete);
        mActivity.findViewById(R.id.btnFoodsAddCategory).performClick();
        idle();
        AlertDialog category = ShadowAlertDialog.getLatestAlertDialog();
        input(category).setText("Sweets");
        click(category, AlertDialog.BUTTON_POSITIVE);
        mActivity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_all_foods));
        idle();
        runHeld(held);
        assertTrue(mFoods.findUserAdded().isEmpty());
        assertNotNull(categoryId("Sweets"));
    }

    /** Runs the background work held back so far, and the work that follows, in order. */
    private static void runHeld(List<Runnable> held) {
        // The executor is switched back first, so that tasks started by the held ones run inline;
        // remove(0) keeps them in the order they were queued.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
        idle();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheSearchBesideMyFoods() {
        userFood("Pancake");
        open(FoodsActivity.class);
        // The sw600dp qualifier loads the two-pane layout. Its search fragment lists five rows,
        // and the My foods fragment lists the one Pancake.
        BaseSearchFragment search = (BaseSearchFragment) mActivity.getFragmentManager().findFragmentById(R.id.fragment_foods_search);
        ListFragment myFoods = (ListFragment) mActivity.getFragmentManager().findFragmentById(R.id.fragment_my_foods);
        assertEquals(5, search.getListView().getAdapter().getCount());
        assertEquals(1, myFoods.getListView().getAdapter().getCount());
    }
}
