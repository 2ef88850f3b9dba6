/*
 * Lists the user's own foods with swipe-to-dismiss, multi-select edit and delete, and floating
 * buttons that open dialogs for a new food, category or subcategory. The list comes from a
 * UserFoodLoader that refreshList restarts on every resume, with a starting weight picked from the
 * current measurement unit. Database writes run in AsyncTasks, whose onPostExecute checks isAdded
 * before touching the activity or views. Deletes from the action bar go through DeleteFoodTask,
 * which removes rows and then offers undo, while the base-class hooks onItemsRemoved and onUndo
 * delete or re-create the given foods. The host must implement FragmentAnimatorListener and is
 * cast to BaseDrawerActivity for its content container.
 */
package ua.telmefen.fc.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.Arrays;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.database.dao.CategoryDao;
import ua.telmefen.fc.database.dao.FoodDao;
import ua.telmefen.fc.database.dao.SubCategoryDao;
import ua.telmefen.fc.database.model.Category;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.database.model.SubCategory;
import ua.telmefen.fc.loaders.UserFoodLoader;
import ua.telmefen.fc.managers.CategoriesManager;
import ua.telmefen.fc.managers.FoodManager;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.managers.SubCategoriesManager;
import ua.telmefen.fc.ui.activities.BaseDrawerActivity;
import ua.telmefen.fc.ui.activities.FoodsActivity;
import ua.telmefen.fc.ui.adapters.FoodsItemAdapter;
import ua.telmefen.fc.ui.dialogs.EditCategoryDialog;
import ua.telmefen.fc.ui.dialogs.EditFoodDialog;
import ua.telmefen.fc.ui.dialogs.EditSubCategoryDialog;
import ua.telmefen.fc.ui.dialogs.NewFoodDialog;
import ua.telmefen.fc.ui.listeners.FragmentAnimatorListener;
import ua.telmefen.fc.ui.listeners.SearchItemChoiceModeListener;
import ua.telmefen.fc.util.CollectionUtil;
import ua.telmefen.fc.util.ViewUtils;

public class FoodsMyFoodsFragment extends SwipeToDismissListFragment<Food>
        implements LoaderManager.LoaderCallbacks<List<Food>> {

    public static final String TAG = FoodsMyFoodsFragment.class.getName();
    private final FoodManager mFoodManager = new FoodManager();
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();
    private CategoriesManager mCategoriesManager = new CategoriesManager();
    private SubCategoriesManager mSubCategoriesManager = new SubCategoriesManager();

    /**
     * Collapsed after each category or subcategory insert finishes while the fragment is attached.
     */
    @InjectView(R.id.btnFoodsAddMenu)
    public FloatingActionsMenu mViewAddMenu;

    @InjectView(R.id.btnFoodsAddFood)
    FloatingActionButton mViewAddFood;
    @InjectView(R.id.btnFoodsAddCategory)
    FloatingActionButton mViewAddCategory;
    @InjectView(R.id.btnFoodsAddSubcategory)
    FloatingActionButton mViewAddSubcategory;

    /**
     * Created in setupListView during onActivityCreated. The loader callbacks and DeleteFoodTask
     * rely on it existing by then.
     */
    private FoodsItemAdapter mFoodsItemAdapter;
    private FragmentAnimatorListener mFragmentAnimatorListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view and host activity are both available at this point, and setupListView
        // needs both.
        setupListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a message naming the host when it lacks FragmentAnimatorListener,
        // because onCreateAnimator calls it without a check.
        try {
            mFragmentAnimatorListener = (FragmentAnimatorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentAnimatorListener");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return mFragmentAnimatorListener.onCreateFragmentAnimator(nextAnim);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_my_foods,
                container, false);
        // Views are injected and their click listeners attached before the view is returned.
        initializeUi(fragment);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mViewAddMenu and the three buttons are null until the next onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made while the fragment was
        // paused.
        refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewUtils.animateFloatingButton(getActivity(), mViewAddFood);
    }

    @Override
    protected void onUndo(SparseArray<Food> removedItemsPositions) {
        // Re-inserts all the restored foods in one create call on a background thread. Only the
        // Food values of the sparse array are passed, not their keys. A failure while attached
        // logs and shows the restore error, and success shows nothing.
        new AsyncTask<Food, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Food... data) {
                return mFoodManager.create(Arrays.asList(data), FoodDao.class);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (!success && isAdded()) {
                    Logger.getInstance().error(getActivity(),
                            "Food can not be restored");
                    ViewUtils.showSnackBarError(
                            getActivity(),
                            R.string.alert_food_restore);
                }
            }
        }.execute(CollectionUtil.sparseArrayAsList(removedItemsPositions).toArray(
                new Food[removedItemsPositions.size()]));
    }

    @Override
    protected void onItemsRemoved(SparseArray<Food> removedItemsPositions) {
        // Turns the removed foods into their ids and deletes them in a single deleteById call. For
        // example, three swiped foods give one call with three ids. A failure while attached logs
        // and shows a general error.
        new AsyncTask<Food, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Food... data) {
                return mFoodManager.deleteById(CollectionUtil.entitiesToIdList(Arrays.asList(data)),
                        FoodDao.class);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (!success && isAdded()) {
                    Logger.getInstance().error(getActivity(),
                            "Can't delete user food!");
                    ViewUtils.showSnackBarError(getActivity(),
                            R.string.alert_general_error);
                }
            }
        }.execute(CollectionUtil.sparseArrayAsList(removedItemsPositions).toArray(
                new Food[removedItemsPositions.size()]));
    }

    @Override
    public Loader<List<Food>> onCreateLoader(int id, Bundle args) {
        // Any other id than the one refreshList passes to restartLoader gets no loader.
        if (id == FoodsActivity.USER_ADDED_LOADER) {
            // getInitialWeight runs here and throws if the stored unit is neither supported value,
            // so loader creation fails too.
            return new UserFoodLoader(getActivity(), getInitialWeight());
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<List<Food>> loader, List<Food> data) {
        // Replaces the adapter contents and reveals the list that setupListView hid.
        mFoodsItemAdapter.setData(data);
        setListShown(true);
    }

    @Override
    public void onLoaderReset(Loader<List<Food>> loader) {
        // Empties the adapter so it keeps none of the reset loader's data.
        mFoodsItemAdapter.setData(null);
    }

    public void refreshList() {
        // restartLoader discards any earlier load for this id, so each call runs a fresh query. It
        // is skipped when detached because the loader manager belongs to the host activity.
        if (isAdded()) {
            getLoaderManager().restartLoader(FoodsActivity.USER_ADDED_LOADER, null, this);
        }
    }

    private void initializeUi(View fragment) {
        ButterKnife.inject(this, fragment);
        ViewUtils.setFloatingButtonOutline(mViewAddFood);

        mViewAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFoodDialog = new NewFoodDialog();
                newFoodDialog.show(getFragmentManager(), NewFoodDialog.TAG);
            }
        });

        mViewAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCategoryDialog categoryDialog = new EditCategoryDialog();
                // Title, hint and icon reach the dialog as resource ids under these keys.
                Bundle args = new Bundle();
                args.putInt("Title", R.string.foods_category);
                args.putInt("Hint", R.string.foods_category_name);
                args.putInt("Icon",
                        R.drawable.ic_category);
                categoryDialog.setArguments(args);

                // Only the edited category's name is used. InsertCategoryTask builds a new
                // Category from it off the main thread.
                categoryDialog.setOnCategoryEditedListener(new EditCategoryDialog.OnCategoryEditedListener() {
                    @Override
                    public void onCategoryEdited(boolean isSuccessful, Category category) {
                        new InsertCategoryTask().execute(category.getName());
                    }
                });

                // Tagged with the localized category string rather than a class TAG.
                categoryDialog.show(getFragmentManager(), getString(R.string.foods_category));
            }
        });

        mViewAddSubcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No arguments are set on this dialog, unlike the category dialog.
                EditSubCategoryDialog subCategoryDialog = new EditSubCategoryDialog();
                subCategoryDialog.setOnSubCategoryEditedListener(new EditSubCategoryDialog.OnSubCategoryEditedListener() {
                    @Override
                    public void onSubCategoryEdited(boolean isSuccessful, SubCategory subCategory) {
                        // Passes the whole SubCategory on; the task copies its name and category
                        // id into a new object.
                        new InsertSubCategoryTask().execute(subCategory);
                    }
                });
                subCategoryDialog.show(getFragmentManager(),
                        getString(R.string.foods_subcategory));
            }
        });
    }

    private void setupListView() {
        // The list stays hidden until the first onLoadFinished. The adapter also serves as the
        // swipe-to-dismiss data source, next to the host's content container.
        setEmptyText(getString(R.string.foods_empty_search));

        mFoodsItemAdapter = new FoodsItemAdapter(getActivity());
        setListAdapter(mFoodsItemAdapter);
        setListShown(false);
        setSwipeToDismiss(mFoodsItemAdapter,
                ((BaseDrawerActivity) getActivity()).getContentContainer());

        // Modal multiple choice opens a contextual action bar once rows are checked, and its
        // actions are handled in onActionItemClicked.
        getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setMultiChoiceModeListener(
                new SearchItemChoiceModeListener<Food>(getActivity(),
                        getListView(), mFoodsItemAdapter) {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        boolean handled = true;
                        // Each recognised action returns true and finishes the mode. Any other id
                        // returns false and leaves the mode open.
                        switch (item.getItemId()) {
                            case R.id.menu_edit:
                                DialogFragment editFoodDialog = new EditFoodDialog();
                                Bundle args = new Bundle();
                                // Edits a single food, the one getLastSelectedItem returns, even
                                // when several rows are checked.
                                args.putSerializable("Food",
                                        getLastSelectedItem());
                                editFoodDialog.setArguments(args);
                                editFoodDialog.show(getFragmentManager(), EditFoodDialog.TAG);
                                mode.finish(); // Action picked, so close the CAB
                                break;
                            case R.id.menu_delete:
                                deleteItems(getCheckedItems());
                                mode.finish(); // Action picked, so close the CAB
                                break;
                            case R.id.menu_delete_all:
                                // Delete-all builds its array from every adapter row, not just the
                                // checked ones.
                                deleteItems(CollectionUtil.sparseArrayFromAdapter(mFoodsItemAdapter));
                                mode.finish(); // Action picked, so close the CAB
                                break;
                            default:
                                handled = false;
                                break;
                        }
                        return handled;
                    }
                });
    }

    /**
     * Deletes the given food items and offers to undo the deletion
     */
    private void deleteItems(SparseArray<Food> foods) {
        new DeleteFoodTask(foods).execute();
    }

    private float getInitialWeight() {
        // The loader's starting weight follows the unit system: ounces for the pounds setting and
        // grams for the kilogram setting. Any other value throws IllegalStateException rather than
        // guessing a unit.
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        float weight;
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            weight = FoodManager.INITIAL_OUNCES_WEIGHT;
        } else if (measurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            weight = FoodManager.INITIAL_GRAMS_WEIGHT;
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }
        return weight;
    }

    private class DeleteFoodTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Used in both phases of the task: ids are read from it in the background, then its foods
         * are removed from the adapter and passed to showUndoOnItems.
         */
        private SparseArray<Food> mItemsToDelete;

        public DeleteFoodTask(SparseArray<Food> foods) {
            mItemsToDelete = foods;
        }

        @Override
        protected Boolean doInBackground(Void... data) {
            return mFoodManager.deleteById(CollectionUtil.entitiesToIdList(mItemsToDelete),
                    FoodDao.class);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Rows leave the adapter only after the database delete succeeded, so a failed delete
            // leaves the list as it was.
            if (success && isAdded()) {
                // Remove foods from the list
                for (int i = 0; i < mItemsToDelete.size(); i++) {
                    // Iterates by index and looks up by key, because SparseArray keys need not be
                    // contiguous.
                    int key = mItemsToDelete.keyAt(i);
                    mFoodsItemAdapter.remove(mItemsToDelete.get(key));
                }
                // A single notify after all removals redraws the list once.
                mFoodsItemAdapter.notifyDataSetChanged();

                // Needs an attached activity, as the failure branch does.
                showUndoOnItems(mItemsToDelete,
                        ((BaseDrawerActivity) getActivity()).getContentContainer());
            } else if (isAdded()) {
                // Logs the array's string form so the failing foods can be identified.
                Logger.getInstance().error(getActivity(),
                        "Selected foods can not be deleted! Foods=" + mItemsToDelete);
                ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            }
        }
    }

    private class InsertSubCategoryTask extends AsyncTask<SubCategory, Void, Boolean> {

        @Override
        protected Boolean doInBackground(SubCategory... data) {
            // Only the name and category id are copied into a fresh SubCategory; no other field of
            // the dialog's object is stored.
            SubCategory subCategory = new SubCategory();
            subCategory.setName(data[0].getName());
            // category of new sub category is set from dialog
            subCategory.setCategoryId(data[0].getCategoryId());

            return mSubCategoriesManager.create(subCategory, SubCategoryDao.class);
        }

        @Override
        protected void onPostExecute(Boolean insertSuccess) {
            // A fragment that left the screen meanwhile has no activity or views to report to.
            if (!isAdded()) {
                return;
            }
            if (insertSuccess) {
                ViewUtils.showSnackBarInfo(getActivity(), R.string.foods_subcategory_insert_success);
            } else {
                Logger.getInstance().error("Unable to insert subcategory");
                ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            }
            // The menu collapses after success and failure alike, but not when detached, where the
            // method has already returned.
            mViewAddMenu.collapse();
        }
    }

    private class InsertCategoryTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... data) {
            Category category = new Category();
            // Only the name is set, so the other Category fields keep their defaults.
            category.setName(data[0]);

            return mCategoriesManager.create(category, CategoryDao.class);
        }

        @Override
        protected void onPostExecute(Boolean insertSuccess) {
            // A fragment that left the screen meanwhile has no activity or views to report to.
            if (!isAdded()) {
                return;
            }
            if (insertSuccess) {
                ViewUtils.showSnackBarInfo(getActivity(), R.string.foods_category_insert_success);
            } else {
                Logger.getInstance().error("Unable to insert category");
                ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            }
            // Collapses the add menu just as InsertSubCategoryTask does, whatever the outcome of
            // the insert.
            mViewAddMenu.collapse();
        }
    }
}
