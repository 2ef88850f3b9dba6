package ua.telmefen.fc.ui.counter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.database.Cursor;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.managers.DiaryFoodManager;
import ua.telmefen.fc.ui.activities.CounterActivity;
import ua.telmefen.fc.ui.dialogs.AddDiaryFoodDialog;
import ua.telmefen.fc.ui.dialogs.EditDiaryFoodDialog;
import ua.telmefen.fc.ui.fragments.CounterPlanFragment;
import ua.telmefen.fc.ui.fragments.CounterSearchFragment;
import ua.telmefen.fc.ui.views.DateSpinner;
import ua.telmefen.fc.ui.views.InputOutputRow;
import ua.telmefen.fc.util.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives the food diary screen from end to end. Diary entries are seeded through the manager
 * before the activity opens, and the tests check its list and totals, switching dates, the food
 * search, the add and edit dialogs, deletion by swipe and by action mode, and a tablet layout.
 * AsyncTask work runs inline, so a load or save finishes on the thread that starts it, and idling
 * the main looper then delivers the result. One test holds background work back to check that
 * results arriving after the screen has changed do no harm.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterActivityTest {

    private final DiaryFoodManager mDiary = new DiaryFoodManager();
    private final Date mToday = new Date();
    /**
     * Yesterday's date comes from the app's own date helper, so entries on it land on the day the
     * yesterday item shows.
     */
    private final Date mYesterday = DateUtils.getYesterdayDate();
    private CounterActivity mActivity;

    @Before
    public void runTasksInline() {
        // The shadow AsyncTask executor is replaced with a direct call, so background work runs at
        // once on the calling thread; runHeld switches back to this after holding tasks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // ---- helpers -------------------------------------------------------------------------

    private void addToDiary(long foodId, String name, float grams, float calories, Date date) {
        // Only the food id, name, grams, calories and date vary, and the other nutrients are fixed
        // at 1. Entries must be added before open, because the screen loads the diary when it is
        // built.
        DiaryFood food = new DiaryFood();
        food.setFoodId(foodId);
        food.setName(name);
        food.setGrams(grams);
        food.setProteins(1f);
        food.setFats(1f);
        food.setCarbohydrates(1f);
        food.setCalories(calories);
        food.setDate(date);
        mDiary.create(food, DiaryDao.class);
    }

    private void open() {
        mActivity = Robolectric.buildActivity(CounterActivity.class).setup().get();
        idle();
    }

    /** Runs what is queued and moves the clock on, past animations and the double-click guard. */
    private static void idle() {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private ListView list() {
        return (ListView) mActivity.findViewById(android.R.id.list);
    }

    private List<String> rows() {
        List<String> names = new java.util.ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Category and search result rows can be plain TextViews, while diary rows keep the
            // name in a child view, so both shapes are read.
            TextView name = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tvCounterItemName);
            names.add(name.getText().toString());
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private List<DiaryFood> diary(Date date) {
        return mDiary.findForDate(date);
    }

    private void selectDate(int position) {
        ((DateSpinner) mActivity.findViewById(R.id.date_spinner)).setSelection(position);
        idle();
    }

    /** Opens the search from the add button and returns it. */
    private CounterSearchFragment openSearch() {
        mActivity.findViewById(R.id.btnCounterAdd).performClick();
        idle();
        return (CounterSearchFragment) mActivity.getFragmentManager().findFragmentById(R.id.content);
    }

    private void clickRow(String name) {
        // indexOf gives -1 for a name that is not shown, which makes getView fail instead of
        // clicking the wrong row.
        int position = rows().indexOf(name);
        ListView list = list();
        // The built view, the position and the item id are all passed, so the click listener gets
        // what a real tap would give it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    private AlertDialog dialog(String tag) {
        // The dialog is reached through its fragment's tag; a dialog that was never shown leaves
        // no fragment, and this call then throws.
        return (AlertDialog) ((DialogFragment) mActivity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static InputOutputRow row(AlertDialog dialog, int id) {
        return (InputOutputRow) dialog.findViewById(id);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private ActionMode checkRows(int... positions) {
        for (int position : positions) {
            list().setItemChecked(position, true);
        }
        // setItemChecked starts the list's choice action mode, which ListView keeps in a private
        // field. The field is read by reflection to reach the mode's menu, and it is null if no
        // mode has started.
        return ReflectionHelpers.getField(list(), "mChoiceActionMode");
    }

    private void swipeAway(int position) {
        ListView list = list();
        // getChildAt counts visible children, so index and adapter position match only while the
        // list is unscrolled, as these short lists are.
        View row = list.getChildAt(position);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // The touch uses screen coordinates: the row's vertical middle, 10 px in from the list's
        // left edge.
        float y = at[1] + row.getTop() + row.getHeight() / 2f;
        float x = at[0] + 10;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag moves 50 px, then on to 80% of the list width before lifting, which the list
        // must treat as a swipe to dismiss.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + list.getWidth() * 0.8f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + list.getWidth() * 0.8f, y, 0));
        // Two idles let the dismiss animation end and the deletion it starts finish.
        idle();
        idle();
    }

    // ---- jobs ----------------------------------------------------------------------------

    @Test
    public void opensOnTodaysDiaryWithItsTotals() {
        // Today's entries total 200 + 100 = 300 g and 104 + 89 = 193 calories; yesterday's orange
        // is left out.
        addToDiary(1, "Apple", 200, 104, mToday);
        addToDiary(2, "Banana", 100, 89, mToday);
        addToDiary(3, "Orange", 100, 47, mYesterday);
        open();
        assertEquals(2, rows().size());
        assertEquals("300.0", text(R.id.tvCounterWeightTotal));
        assertEquals("193.0", text(R.id.tvCounterCaloriesTotal));
        assertEquals("g", text(R.id.tvCounterWeightLabelTotal));
    }

    @Test
    public void yesterdayAndAPickedDateShowTheirOwnDiary() {
        Calendar picked = Calendar.getInstance();
        // Ten days back is neither today nor yesterday, so the picker is the only way to reach it.
        picked.add(Calendar.DAY_OF_YEAR, -10);
        addToDiary(1, "Apple", 100, 52, mYesterday);
        addToDiary(2, "Banana", 100, 89, picked.getTime());
        open();
        assertTrue(rows().isEmpty());

        selectDate(CounterPlanFragment.NavigationItemPosition.YESTERDAY);
        assertEquals(List.of("Apple"), rows());

        selectDate(CounterPlanFragment.NavigationItemPosition.OTHER_DAY);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) mActivity.getFragmentManager()
                .findFragmentByTag(CounterPlanFragment.DATE_PICKER_TAG)).getDialog();
        picker.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        // DatePickerDialog is an AlertDialog, so the same button helper confirms the picked date.
        click(picker, DatePickerDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Banana"), rows());
        assertEquals("89.0", text(R.id.tvCounterCaloriesTotal));
    }

    @Test
    public void searchFindsFoodsByTypedNameWithSuggestions() {
        open();
        CounterSearchFragment search = openSearch();
        assertEquals(List.of("Dairy", "Fruits", "Grains", "Meat", "Vegetables"), rows());

        // The suggestions adapter's query is run directly, and the cursor it returns is closed
        // after use.
        Cursor suggestions = search.mViewSearch.getSuggestionsAdapter().runQueryOnBackgroundThread("chedd");
        assertEquals(1, suggestions.getCount());
        suggestions.close();
        search.mViewSearch.setQuery("cheese", true);
        idle();
        // Submitting the query replaces the category list with the matching foods, in the order
        // the search returns them.
        assertEquals(List.of("Cottage cheese", "Cheddar cheese"), rows());
    }

    @Test
    public void searchBrowsesCategoriesAndSubcategories() {
        open();
        openSearch();
        // Each tap goes one level down, from category to subcategory to that subcategory's foods,
        // and back goes up one level.
        clickRow("Dairy");
        assertEquals(List.of("Cheese", "Milk products"), rows());
        clickRow("Cheese");
        assertEquals(List.of("Cheddar cheese", "Cottage cheese"), rows());
        mActivity.findViewById(R.id.btnSearchBack).performClick();
        idle();
        assertEquals(List.of("Cheese", "Milk products"), rows());

        // After a search, back leads straight to the categories list.
        mActivity.findViewById(R.id.btnSearchBack).performClick();
        idle();
        ((CounterSearchFragment) mActivity.getFragmentManager().findFragmentById(R.id.content)).mViewSearch.setQuery("apple", true);
        idle();
        mActivity.findViewById(R.id.btnSearchBack).performClick();
        idle();
        assertEquals(List.of("Dairy", "Fruits", "Grains", "Meat", "Vegetables"), rows());
    }

    @Test
    public void pickedFoodIsAddedWithItsGramsToTheShownDate() {
        open();
        // Yesterday is the shown date when the food is picked, so the new entry must be saved for
        // yesterday, not today.
        selectDate(CounterPlanFragment.NavigationItemPosition.YESTERDAY);
        openSearch();
        clickRow("Fruits");
        clickRow("Apple");

        AlertDialog add = dialog(AddDiaryFoodDialog.TAG);
        row(add, R.id.nrAddFoodWeight).setValue("200");
        // 200 g gives 104 calories, so the calories row follows the weight typed.
        assertEquals("104.0", row(add, R.id.nrAddFoodCalories).getValue());
        // Confirming saves the entry and returns to the diary, which then lists the apple.
        click(add, AlertDialog.BUTTON_POSITIVE);

        assertTrue(diary(mToday).isEmpty());
        List<DiaryFood> yesterday = diary(mYesterday);
        assertEquals(1, yesterday.size());
        assertEquals(200f, yesterday.get(0).getGrams(), 0.01f);
        assertEquals(104f, yesterday.get(0).getCalories(), 0.01f);
        assertEquals(List.of("Apple"), rows());
    }

    @Test
    public void gramsThatAreEmptyNoNumberOrZeroShowTheirMessageAndAddNothing() {
        open();
        openSearch();
        clickRow("Fruits");
        clickRow("Apple");

        AlertDialog add = dialog(AddDiaryFoodDialog.TAG);
        for (String grams : new String[] {"", ".", "0"}) {
            row(add, R.id.nrAddFoodWeight).setValue(grams);
            // The error is cleared before each try, so the assertion sees only the error set by
            // that click; the grams value is the failure message.
            row(add, R.id.nrAddFoodWeight).getValueView().setError(null);
            click(add, AlertDialog.BUTTON_POSITIVE);

            assertEquals(grams, mActivity.getString(R.string.alert_incorrect_weight),
                    String.valueOf(row(add, R.id.nrAddFoodWeight).getValueView().getError()));
            // A bad value leaves the dialog open and adds no entry.
            assertTrue(add.isShowing());
            assertTrue(diary(mToday).isEmpty());
        }
    }

    @Test
    public void diaryFoodIsEditedThroughItsDialog() {
        addToDiary(1, "Apple", 100, 52, mToday);
        addToDiary(2, "Banana", 100, 89, mToday);
        open();
        int apple = rows().indexOf("Apple");
        // Row order is not fixed here, so the apple's index is looked up; with two rows the other
        // index is 1 − apple. Both rows are checked to start the action mode, then the banana is
        // unchecked so exactly one row stays selected, which editing needs.
        ActionMode mode = checkRows(apple, 1 - apple);
        list().setItemChecked(1 - apple, false);
        mode.getMenu().performIdentifierAction(R.id.menu_edit, 0);
        idle();

        AlertDialog edit = dialog(EditDiaryFoodDialog.TAG);
        row(edit, R.id.nrAddFoodWeight).setValue("300");
        click(edit, AlertDialog.BUTTON_POSITIVE);

        // 300 g of apple at 52 calories per 100 g gives 156; adding the banana's 89 makes 245.
        assertEquals(List.of(300f, 100f), List.of(diary(mToday).get(0).getGrams(), diary(mToday).get(1).getGrams()));
        assertEquals("245.0", text(R.id.tvCounterCaloriesTotal));
    }

    @Test
    public void anEditToNoNumberKeepsTheEntry() {
        addToDiary(1, "Apple", 100, 52, mToday);
        open();
        checkRows(0).getMenu().performIdentifierAction(R.id.menu_edit, 0);
        idle();

        AlertDialog edit = dialog(EditDiaryFoodDialog.TAG);
        // "." is not a number, so the edit is not saved and the grams stay at 100.
        row(edit, R.id.nrAddFoodWeight).setValue(".");
        click(edit, AlertDialog.BUTTON_POSITIVE);

        assertEquals(100f, diary(mToday).get(0).getGrams(), 0.01f);
    }

    @Test
    public void swipedFoodIsDeletedAndComesBackWithUndo() {
        addToDiary(1, "Apple", 100, 52, mToday);
        open();
        swipeAway(0);
        assertTrue(rows().isEmpty());
        assertTrue(diary(mToday).isEmpty());

        // The snackbar's undo action puts the entry back in the list and in the database.
        mActivity.findViewById(R.id.snackbar_action).performClick();
        idle();
        assertEquals(List.of("Apple"), rows());
        assertEquals(1, diary(mToday).size());
    }

    @Test
    public void severalFoodsAreDeletedThroughTheActionMode() {
        addToDiary(1, "Apple", 100, 52, mToday);
        addToDiary(2, "Banana", 100, 89, mToday);
        addToDiary(3, "Orange", 100, 47, mToday);
        open();
        // Rows keep insertion order here, so rows 0 and 2 are the apple and the orange. With two
        // rows checked, the edit item is hidden.
        ActionMode mode = checkRows(0, 2);
        assertFalse(mode.getMenu().findItem(R.id.menu_edit).isVisible());
        mode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        idle();

        assertEquals(List.of("Banana"), rows());
        assertEquals(1, diary(mToday).size());
        assertEquals("89.0", text(R.id.tvCounterCaloriesTotal));
    }

    @Test
    public void workEndingAfterItsScreenWasLeftKeepsTheApp() {
        addToDiary(1, "Apple", 100, 52, mToday);
        open();
        List<Runnable> held = new java.util.ArrayList<>();
        // From here AsyncTask work is collected instead of run, so the delete is still pending
        // when the search opens.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        checkRows(0).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        idle();
        openSearch();
        // The held delete runs after the search has replaced the diary. It must not throw, and it
        // must still remove the entry.
        runHeld(held);
        assertTrue(diary(mToday).isEmpty());

        clickRow("Fruits");
        // runHeld went back to inline work, so holding starts again for the food pick. The pick's
        // dialog work then finishes after the menu has left the search.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        clickRow("Apple");
        mActivity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_diet));
        idle();
        runHeld(held);
        // No add dialog may appear once the user has moved on.
        assertNull(mActivity.getFragmentManager().findFragmentByTag(AddDiaryFoodDialog.TAG));
    }

    /** Runs the background work held back so far, and the work that follows, in order. */
    private static void runHeld(List<Runnable> held) {
        // Inline running is restored first, so any task the held work starts runs at once.
        // Removing from the front keeps the tasks in the order they were queued.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
        idle();
    }

    /**
     * sw600dp selects the tablet layout, where search and diary plan are separate fragments on one
     * screen. An entry added from the search must reach the plan beside it without any navigation.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheDiaryBesideTheSearch() {
        open();
        CounterSearchFragment search = (CounterSearchFragment) mActivity.getFragmentManager()
                .findFragmentById(R.id.fragment_counter_search);
        search.mViewSearch.setQuery("banana", true);
        idle();
        ListView results = search.getListView();
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, results.getAdapter().getItemId(0));
        idle();
        // The add dialog is confirmed with its default grams.
        click(dialog(AddDiaryFoodDialog.TAG), AlertDialog.BUTTON_POSITIVE);

        CounterPlanFragment plan = (CounterPlanFragment) mActivity.getFragmentManager()
                .findFragmentById(R.id.fragment_counter_plan);
        // The new entry shows in the plan's list and in the totals straight away.
        assertEquals(1, plan.getListView().getAdapter().getCount());
        assertEquals("89.0", text(R.id.tvCounterCaloriesTotal));
    }
}
