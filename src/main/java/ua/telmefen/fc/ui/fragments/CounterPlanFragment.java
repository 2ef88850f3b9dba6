/*
 * Shows the diary foods logged for one selected date as a list, with totals of weight, proteins,
 * fats, carbohydrates and calories. A date chosen through the activity's spinner (today,
 * yesterday, or another day picked in a dialog) is stored in mSelectedDate, written into the
 * chosen spinner item, and passed as an ISO string to a loader restart. onLoadFinished then fills
 * the adapter and starts a background sum task that writes the totals. Swipe dismissal, undo and a
 * multi-select action mode (edit, delete, delete all) change the database on background tasks and
 * then recompute the totals. The host activity must implement both listener interfaces, be a
 * CounterActivity that supplies the spinner adapter, and be a BaseDrawerActivity that supplies the
 * content container.
 */
package ua.telmefen.fc.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.loaders.DiaryFoodsLoader;
import ua.telmefen.fc.managers.DiaryFoodManager;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.ui.activities.BaseDrawerActivity;
import ua.telmefen.fc.ui.activities.CounterActivity;
import ua.telmefen.fc.ui.adapters.CounterItemAdapter;
import ua.telmefen.fc.ui.adapters.SpinnerDateAdapter;
import ua.telmefen.fc.ui.dialogs.DatePickerDialogFragment;
import ua.telmefen.fc.ui.dialogs.EditDiaryFoodDialog;
import ua.telmefen.fc.ui.listeners.FragmentAnimatorListener;
import ua.telmefen.fc.util.CollectionUtil;
import ua.telmefen.fc.util.DateUtils;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.ResourceUtil;
import ua.telmefen.fc.util.ViewUtils;

public class CounterPlanFragment extends SwipeToDismissListFragment<DiaryFood> implements LoaderManager.LoaderCallbacks<List<DiaryFood>>,
        AdapterView.OnItemSelectedListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * Bundle key under which refreshFoodsForSelectedDate passes the ISO date string that
     * onCreateLoader parses back.
     */
    private static final String LOADER_DATE_KEY = "Date";
    public static final String DATE_PICKER_TAG = "datepicker";
    public static final String TAG = CounterPlanFragment.class.getName();
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();
    private final DiaryFoodManager mDiaryFoodManager = new DiaryFoodManager();
    private OnAddClickListener mOnAddClickCallback;
    private CounterItemAdapter mCounterItemAdapter;
    private SpinnerDateAdapter mSpinnerDateAdapter;
    /**
     * Starts as the current moment and is replaced by a spinner selection or by the date picker.
     * Every loader restart and getSelectedDate read it.
     */
    private Date mSelectedDate = new Date();

    @InjectView(R.id.tvCounterWeightLabelTotal) TextView mViewTotalWeightLabel;
    @InjectView(R.id.tvCounterEnergyLabelTotal) TextView mViewTotalEnergyLabel;
    @InjectView(R.id.tvCounterWeightTotal) TextView mViewTotalWeight;
    @InjectView(R.id.tvCounterProteinsTotal) TextView mViewTotalProteins;
    @InjectView(R.id.tvCounterFatsTotal) TextView mViewTotalFats;
    @InjectView(R.id.tvCounterCarbohydratesTotal) TextView mViewTotalCarbs;
    @InjectView(R.id.tvCounterCaloriesTotal) TextView mViewTotalCalories;
    @Optional @InjectView(R.id.btnCounterAdd) FloatingActionButton mViewAdd;
    /**
     * Index of the spinner item last chosen. refreshSpinnerDate writes mSelectedDate into that
     * item, and it defaults to 0, which is TODAY.
     */
    private int mSelectedNavItemPosition;
    private FragmentAnimatorListener mFragmentAnimatorListener;

    /**
     * Spinner positions that onItemSelected handles. Any other position throws
     * UnsupportedOperationException.
     */
    public static class NavigationItemPosition {
        public static final int TODAY = 0;
        public static final int YESTERDAY = 1;
        public static final int OTHER_DAY = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_counter_plan, container, false);
        initializeUi(fragment);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewUtils.animateFloatingButton(getActivity(), mViewAdd);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so background tasks that finish later find null fields.
        // FindTotalTask's viewsExists checks for this before writing totals.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner adapter belongs to the activity, so it is fetched only once the activity
        // exists. The cast fails if the host is not a CounterActivity.
        mSpinnerDateAdapter = ((CounterActivity) getActivity()).getSpinnerAdapter();
        // Creates mCounterItemAdapter, which onLoadFinished, the removal callbacks and the action
        // mode all use.
        setupListView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts are inside one try, so a host missing either interface gets a
        // ClassCastException that names both.
        try {
            mOnAddClickCallback = (OnAddClickListener) activity;
            mFragmentAnimatorListener = (FragmentAnimatorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnAddClickListener and FragmentAnimatorListener");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Relies on mFragmentAnimatorListener having been set in onAttach.
        return mFragmentAnimatorListener.onCreateFragmentAnimator(nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unit labels are reread on every resume, so changed unit settings take effect when
        // the fragment returns.
        setupCorrectMeasurementText();
        // The spinner item gets the current date before the list is reloaded for it.
        refreshSpinnerDate();
        refreshFoodsForSelectedDate();
        InputUtil.hideSoftKeyboard(getActivity());
    }

    @Override
    public Loader<List<DiaryFood>> onCreateLoader(int id, final Bundle args) {
        Date date;

        try {
            // A missing bundle or key falls back to today. A string that is present but cannot be
            // parsed is logged and shown as an error, then aborts loader creation with an
            // exception.
            if(args != null && args.getString(LOADER_DATE_KEY) != null) {
                date = DateUtils.toIsoDate(args.getString(LOADER_DATE_KEY));
            } else {
                date = new Date(); // today`s date is default
            }
        } catch (ParseException e) {
            Logger.getInstance().error(getActivity(), "Failed to parse date", e);
            ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            throw new IllegalStateException("Failed to parse date, can't proceed with loading diary", e);
        }

        // Any other id than the one refreshFoodsForSelectedDate uses throws.
        if(id == CounterActivity.DIARY_LOADER_ID) {
            return new DiaryFoodsLoader(getActivity(), date);
        } else {
            throw new IllegalArgumentException("Illegal loader id specified : " + id);
        }
    }

    @Override
    public void onLoadFinished(Loader<List<DiaryFood>> loader, List<DiaryFood> data) {
        // The loaded list replaces the adapter contents, and the totals are computed from that
        // same list.
        mCounterItemAdapter.setData(data);
        findTotal(data);
    }

    @Override
    public void onLoaderReset(Loader<List<DiaryFood>> loader) {
        // Empties the list but leaves the last totals on screen.
        mCounterItemAdapter.setData(null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the switch so that refreshSpinnerDate, reached through onDateSelected,
        // writes into the item just chosen. For OTHER_DAY the date is written later, from
        // onDateSet.
        mSelectedNavItemPosition = position;

        switch (position) {
            case NavigationItemPosition.TODAY:
                mSelectedDate = new Date();
                onDateSelected();
                break;
            case NavigationItemPosition.YESTERDAY:
                mSelectedDate = DateUtils.getYesterdayDate();
                onDateSelected();
                break;
            case NavigationItemPosition.OTHER_DAY:
                // mSelectedDate is unchanged until the picker reports a date, so dismissing the
                // dialog keeps the previous date and list.
                selectDate();
                break;
            default:
                throw new UnsupportedOperationException("Unsupported position specified");
        }

        // The options menu is rebuilt after every selection, including OTHER_DAY before any picked
        // date arrives.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // We ignore this case
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker reports the month zero-based, and the values are passed on as received.
        mSelectedDate = DateUtils.newDate(year, monthOfYear, dayOfMonth);
        onDateSelected();
    }

    @Override
    protected void onUndo(SparseArray<DiaryFood> removedItemsPositions) {
        // Re-creates the swiped-away foods in the database off the main thread. On failure it logs
        // and shows an error, and the totals are recomputed either way.
        new AsyncTask<DiaryFood, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(DiaryFood... data) {
                return mDiaryFoodManager.create(Arrays.asList(data), DiaryDao.class);
            }

            @Override
            protected void onPostExecute(Boolean createSuccess) {
                if(!createSuccess) {
                    Logger.getInstance().error(getActivity(), "Food can not be restored");
                    ViewUtils.showSnackBarError(getActivity(), R.string.alert_food_restore);
                }

                // Totals come from the adapter's whole current list, not from the restored items
                // alone.
                findTotal(mCounterItemAdapter.getData());
            }
        }.execute(CollectionUtil.<DiaryFood>sparseArrayAsList(removedItemsPositions).toArray(new DiaryFood[removedItemsPositions.size()]));
    }

    @Override
    protected void onItemsRemoved(SparseArray<DiaryFood> removedItemsPositions) {
        // Deletes the swiped-away foods off the main thread and recomputes totals from the adapter
        // whether or not the delete succeeded.
        new AsyncTask<DiaryFood, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(DiaryFood... data) {
                return mDiaryFoodManager.delete(Arrays.asList(data), DiaryDao.class);
            }

            @Override
            protected void onPostExecute(Boolean deleteSuccess) {
                if (!deleteSuccess) {
                    Logger.getInstance().error(getActivity(), "Selected foods can not be deleted");
                    ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
                }
                findTotal(mCounterItemAdapter.getData());
            }
        }.execute(CollectionUtil.<DiaryFood>sparseArrayAsList(removedItemsPositions).toArray(new DiaryFood[removedItemsPositions.size()]));
    }

    /**
     * The order matters: the spinner item gets the new date before its adapter is told to redraw,
     * and only then is the list reloaded.
     */
    public void onDateSelected() {
        refreshSpinnerDate();
        mSpinnerDateAdapter.notifyDataSetChanged();
        refreshFoodsForSelectedDate();
    }

    public void refreshFoodsForSelectedDate() {
        Bundle args = new Bundle();
        // The date travels as an ISO string because the loader arguments are a Bundle, and
        // onCreateLoader parses it back with DateUtils.toIsoDate.
        args.putString(LOADER_DATE_KEY, DateUtils.getIsoDateString(mSelectedDate));
        // restartLoader drops any running load for this id, so an earlier date cannot overwrite a
        // later one.
        getLoaderManager().restartLoader(CounterActivity.DIARY_LOADER_ID, args, this);
    }

    public Date getSelectedDate() {
        return mSelectedDate;
    }

    /**
     * This fragment is the dialog's listener, so the chosen date comes back through onDateSet.
     */
    public void selectDate() {
        DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment();
        datePickerDialog.setOnDateSetListener(this);
        datePickerDialog.show(getFragmentManager(), DATE_PICKER_TAG);
    }

    /**
     * Pounds map to an ounces label and kilograms to a grams label. Kilojoules map to kJ and
     * calories to kcal. Any other setting throws IllegalStateException.
     */
    private void setupCorrectMeasurementText() {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        String energyUnit = mMeasurementsManager.getCurrentEnergyUnit();

        if(measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mViewTotalWeightLabel.setText(R.string.text_ounces_short);
        } else if(measurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            mViewTotalWeightLabel.setText(R.string.text_grams_short);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }

        if(energyUnit.equals(EnergyUnit.KILOJOULES)) {
            mViewTotalEnergyLabel.setText(R.string.text_kj_first_cap);
        } else if(energyUnit.equals(EnergyUnit.CALORIES)) {
            mViewTotalEnergyLabel.setText(R.string.text_kcal_first_cap);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }
    }

    private void initializeUi(View fragment) {
        // Injection must come first because mViewAdd is only assigned here. Clicks on the button
        // go to the host's OnAddClickListener.
        ButterKnife.inject(this, fragment);
        if (mViewAdd != null) {
            ViewUtils.setFloatingButtonOutline(mViewAdd);
            mViewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddClickCallback.onAddClick();
                }
            });
        }
    }

    private void setupListView() {
        setEmptyText(getString(R.string.counter_plan_empty_list));
        mCounterItemAdapter = new CounterItemAdapter(getActivity());
        setListAdapter(mCounterItemAdapter);
        // The list stays hidden until FindTotalTask has written the totals and calls
        // setListShown(true).
        setListShown(false);
        // Swipe dismissal is tied to the drawer activity's content container, so the host must be
        // a BaseDrawerActivity.
        setSwipeToDismiss(mCounterItemAdapter, ((BaseDrawerActivity) getActivity()).getContentContainer());
        // A long press starts multi-select action mode, which mChoiceModeListener drives.
        getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setMultiChoiceModeListener(mChoiceModeListener);
    }

    private void refreshSpinnerDate() {
        // For example, after a date is picked at OTHER_DAY (position 2), spinner item 2 carries
        // that date.
        mSpinnerDateAdapter.getItem(mSelectedNavItemPosition).setDate(mSelectedDate);
    }

    private void findTotal(List<DiaryFood> foodList) {
        // Copies the list into an array because the task takes varargs.
        new FindTotalTask().execute(foodList.toArray(new DiaryFood[foodList.size()]));
    }

    private void editItem(DiaryFood food) {
        EditDiaryFoodDialog editFoodDialog = new EditDiaryFoodDialog();
        Bundle args = new Bundle();
        // The food is handed to the dialog as a Serializable under the key "DiaryFood".
        args.putSerializable("DiaryFood", food);
        editFoodDialog.setArguments(args);
        editFoodDialog.show(getFragmentManager(), EditDiaryFoodDialog.TAG);
    }

    private void deleteItems(SparseArray<DiaryFood> foods) {
        new DeleteFoodTask(foods).execute();
    }

    /**
     * Sums the given foods off the main thread and writes the five totals, hiding the list while
     * the sum runs.
     */
    private class FindTotalTask extends AsyncTask<DiaryFood, Void, DiaryFood> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isAdded guards setListShown once the fragment has been detached.
            if(isAdded()) {
                setListShown(false);
            }
        }

        @Override
        protected DiaryFood doInBackground(DiaryFood... data) {
            // The sum comes back as a single DiaryFood whose gram and nutrient fields hold the
            // totals.
            return mDiaryFoodManager.findSum(Arrays.asList(data));
        }

        @Override
        protected void onPostExecute(DiaryFood total) {
            // We need to check if fragment is still alive
            if (isAdded() && viewsExists()) {
                mViewTotalWeight.setText(String.valueOf(MathUtils.precision(1, total.getGrams().floatValue())));
                mViewTotalProteins.setText(String.valueOf(MathUtils.precision(1, total.getProteins().floatValue())));
                mViewTotalFats.setText(String.valueOf(MathUtils.precision(1, total.getFats().floatValue())));
                mViewTotalCarbs.setText(String.valueOf(MathUtils.precision(1, total.getCarbohydrates().floatValue())));
                mViewTotalCalories.setText(String.valueOf(MathUtils.precision(1, total.getCalories().floatValue())));
                // The list is shown again only after the totals are written, so it never appears
                // next to stale totals.
                setListShown(true);
            }
        }

        /**
         * Checks only the five value fields, because onDestroyView nulls them through
         * ButterKnife.reset.
         */
        private boolean viewsExists() {
            return mViewTotalWeight != null && mViewTotalProteins != null && mViewTotalFats != null &&
                    mViewTotalCarbs != null && mViewTotalCalories != null;
        }
    }

    /**
     * Deletes the chosen foods from the database first, then removes them from the adapter only if
     * that succeeds.
     */
    private class DeleteFoodTask extends AsyncTask<Void, Void, Boolean> {
        private SparseArray<DiaryFood> mItemsToDelete;

        public DeleteFoodTask(SparseArray<DiaryFood> itemsToDelete) {
            mItemsToDelete = itemsToDelete;
        }

        @Override
        protected Boolean doInBackground(Void... data) {
            return mDiaryFoodManager.delete(CollectionUtil.<DiaryFood>sparseArrayAsList(mItemsToDelete), DiaryDao.class);
        }

        @Override
        protected void onPostExecute(Boolean deleteSuccess) {
            // On failure the list is left intact and an error is shown. Once the fragment is
            // detached, neither branch runs.
            if (deleteSuccess && isAdded()) {
                for (int i = 0; i < mItemsToDelete.size(); i++) {
                    // Keys are list positions. Each food is fetched by its key and removed by
                    // value, so earlier removals shifting positions do not matter.
                    int key = mItemsToDelete.keyAt(i);
                    mCounterItemAdapter.remove(mItemsToDelete.get(key));
                }
                mCounterItemAdapter.notifyDataSetChanged();
                // Passes the same position-keyed foods to showUndoOnItems so the user can undo the
                // deletion.
                showUndoOnItems(mItemsToDelete, ((BaseDrawerActivity) getActivity()).getContentContainer());
                // Totals are recomputed from the foods that remain.
                findTotal(mCounterItemAdapter.getData());
            } else if (isAdded()) {
                Logger.getInstance().error(getActivity(), "Selected diary foods can not be deleted! Foods=" + mItemsToDelete);
                ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            }
        }
    }

    /**
     * Drives the contextual action bar used for multi-select and decides which food Edit acts on.
     */
    private AbsListView.MultiChoiceModeListener mChoiceModeListener = new AbsListView.MultiChoiceModeListener() {
        // Updated when an item is checked, and on an uncheck that leaves one item checked. Edit
        // uses it when at most one item is checked.
        private DiaryFood mLastSelectedFood;
        // Kept from onCreateActionMode so that the Edit item can be shown or hidden as checks
        // change.
        private Menu mMenu;

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            if(checked) {
                getListView().setSelection(position);
                // Needed in case when single item was selected
                mLastSelectedFood = mCounterItemAdapter.getItem(position);
            } else if (getListView().getCheckedItemCount() == 1) {
                // For example, with the items at positions 2 and 5 checked, unchecking 5 makes the
                // food at 2 the edit target.
                mLastSelectedFood = getCheckedItems().valueAt(0);
            }

            // Editing is only offered while a single item is checked
            if(getListView().getCheckedItemCount() > 1) {
                mMenu.findItem(R.id.menu_edit).setVisible(false);
            } else {
                mMenu.findItem(R.id.menu_edit).setVisible(true);
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Recolors the status bar while action mode is active. onDestroyActionMode restores
            // the theme's dark color.
            ViewUtils.setStatusBarColor(getActivity(), ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.actionModeStatusBarColor));
            mode.getMenuInflater().inflate(R.menu.counter_list_action_menu, menu);
            mMenu = menu;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Stays false when the fragment is detached or the item id is not one of the three
            // handled.
            boolean result = false;
            if(isAdded()) {
                switch (item.getItemId()) {
                    case R.id.menu_edit :
                        editItem(mLastSelectedFood);
                        mode.finish();
                        result = true;
                        break;
                    case R.id.menu_delete :
                        deleteItems(getCheckedItems());
                        mode.finish();
                        result = true;
                        break;
                    case R.id.menu_delete_all :
                        // Delete all takes every food in the adapter, not only the checked ones.
                        deleteItems(CollectionUtil.<DiaryFood>sparseArrayFromAdapter(mCounterItemAdapter));
                        mode.finish();
                        result = true;
                        break;
                }
            }
            return result;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The activity may already be gone when the mode ends during teardown.
            if(getActivity() != null) {
                ViewUtils.setStatusBarColor(getActivity(), ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.themeDarkColor));
            }
        }

        // Builds a map from position to food. It skips entries whose value is false, since the
        // checked array can keep unchecked positions, and positions outside the adapter's current
        // range.
        private SparseArray<DiaryFood> getCheckedItems() {
            SparseBooleanArray checked = getListView().getCheckedItemPositions();
            SparseArray<DiaryFood> checkedItems = new SparseArray<DiaryFood>();

            for(int i = 0; i < checked.size(); i++) {
                if(checked.valueAt(i)) {
                    int position = checked.keyAt(i);
                    if(position >= 0 && position < mCounterItemAdapter.getCount()) {
                        DiaryFood diaryFood = mCounterItemAdapter.getItem(position);
                        checkedItems.put(position, diaryFood);
                    }
                }
            }
            return checkedItems;
        }

    };

    /**
     * Implemented by the host and called when the add button is clicked.
     */
    public interface OnAddClickListener {
        void onAddClick();
    }
}
