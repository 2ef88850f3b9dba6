/*
 * Shows a searchable list of foods, subcategories and categories, and lets the user view, edit or
 * delete them. Tapping an item loads the food in the background and then opens an info dialog.
 * Long-pressing starts a contextual action mode: its edit action opens the edit dialog for the
 * entity's type, and its delete actions ask for confirmation first. Deletions run off the main
 * thread in a generic task that removes entities by id through a manager and a DAO class, then
 * drops them from the list adapter and tells the host activity. The host activity must implement
 * both listener interfaces, because they are cast in onAttach and later used without checks.
 */
package ua.telmefen.fc.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.database.Dao;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.database.dao.CategoryDao;
import ua.telmefen.fc.database.dao.FoodDao;
import ua.telmefen.fc.database.dao.SubCategoryDao;
import ua.telmefen.fc.database.model.Category;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.database.model.SubCategory;
import ua.telmefen.fc.managers.CategoriesManager;
import ua.telmefen.fc.managers.EntityManager;
import ua.telmefen.fc.managers.FoodManager;
import ua.telmefen.fc.managers.SubCategoriesManager;
import ua.telmefen.fc.ui.dialogs.EditCategoryDialog;
import ua.telmefen.fc.ui.dialogs.EditFoodDialog;
import ua.telmefen.fc.ui.dialogs.EditSubCategoryDialog;
import ua.telmefen.fc.ui.dialogs.FoodInfoDialog;
import ua.telmefen.fc.ui.listeners.FragmentAnimatorListener;
import ua.telmefen.fc.ui.listeners.SearchItemChoiceModeListener;
import ua.telmefen.fc.util.CollectionUtil;
import ua.telmefen.fc.util.ResourceUtil;
import ua.telmefen.fc.util.ViewUtils;

public class FoodsSearchFragment extends BaseSearchFragment implements FoodInfoDialog.OnFoodDeleteListener {

    public static final String TAG = FoodsSearchFragment.class.getName();

    /**
     * Host activity, notified after each successful deletion; assigned in onAttach.
     */
    private OnEntityDeletedListener mOnEntityDeletedListener;
    /**
     * Host activity, which supplies this fragment's enter and exit animators.
     */
    private FragmentAnimatorListener mFragmentAnimatorListener;
    /**
     * Action mode created by the selection listener, kept so that toPreviousLevel can close it.
     */
    private ActionMode mActionMode;

    /**
     * Implemented by the host activity to learn that one or more entities were deleted from this
     * list.
     */
    public interface OnEntityDeletedListener {
        void onEntityDeleted();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With multiple modal choice, long-pressing a row enters a contextual action mode in which
        // several rows can be checked.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setMultiChoiceModeListener(
                new SearchItemChoiceModeListener<NamedEntity>(getActivity(),
                        getListView(), getNamedEntityAdapter()) {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode,
                                                      Menu menu) {
                        // Saved so that going back a search level can finish this action mode.
                        mActionMode = mode;
                        return super.onCreateActionMode(mode, menu);
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode,
                                                       MenuItem item) {
                        boolean actionSelected = false;
                        // Keys are list positions and values are the entities checked at those
                        // positions.
                        SparseArray<NamedEntity> sparseArray = getCheckedItems();
                        // Marks each collected position as checked again on the list view before
                        // the chosen menu action runs.
                        for (int i = 0; i < sparseArray.size(); i++) {
                            FoodsSearchFragment.this.getListView().setItemChecked(sparseArray.keyAt(i), true);
                        }
                        switch (item.getItemId()) {
                            case R.id.menu_edit:
                                // Edit acts only on the most recently selected entity, even when
                                // several rows are checked.
                                editItem(getLastSelectedItem());
                                mode.finish();
                                actionSelected = true;
                                break;
                            case R.id.menu_delete:
                                deleteItems(sparseArray);
                                mode.finish();
                                actionSelected = true;
                                break;
                            case R.id.menu_delete_all:
                                // Delete all ignores the selection and builds the array from every
                                // entity the adapter holds.
                                deleteItems(CollectionUtil.sparseArrayFromAdapter(mListAdapter));
                                mode.finish();
                                actionSelected = true;
                                break;
                        }

                        // False for any other menu item, which reports the click as not handled
                        // here.
                        return actionSelected;
                    }
                });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the required listener interfaces. If not, it throws an exception
        try {
            // Both casts must succeed, so a host missing either interface fails at attach time
            // rather than on first use.
            mFragmentAnimatorListener = (FragmentAnimatorListener) activity;
            mOnEntityDeletedListener = (OnEntityDeletedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentAnimatorListener and OnFoodDeleteListener");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Animators come from the host activity, chosen by the requested animation resource.
        return mFragmentAnimatorListener.onCreateFragmentAnimator(nextAnim);
    }

    @Override
    protected void handleItemSelection(Long id, int position) {
        // The food is loaded off the main thread, and the position goes with it so the info dialog
        // can later report which row to delete.
        new FoodSelectionTask(position).execute(id);
    }

    /**
     * Asks for confirmation and then deletes the entities in the array. The type of the first
     * entry alone picks the message, the manager and the DAO class, so the array is expected to
     * hold one kind of entity. An empty array, or an entity of another type, shows nothing and
     * deletes nothing. For example, two checked foods at positions 3 and 7 get the plural foods
     * message, and after OK both ids go to the food manager in a single task.
     */
    private void deleteItems(final SparseArray<NamedEntity> entitySparseArray) {
        if (entitySparseArray.size() != 0) {
            String message;
            final NamedEntity namedEntity = entitySparseArray.get(entitySparseArray.keyAt(0));
            if (namedEntity instanceof Food) {
                if (entitySparseArray.size() == 1) {
                    // A single entity is named in the question: the alert text, a space, the
                    // entity's name and a question mark.
                    message = getString(R.string.foods_food_delete_alert) + " " + namedEntity.getName() + "?";
                } else {
                    message = getString(R.string.foods_delete_foods_alert);
                }
                showConfirmAlert(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task starts only on OK; cancel just dismisses the dialog.
                        new DeleteNamedEntityTask<>(entitySparseArray, new FoodManager(), FoodDao.class).execute();
                    }
                });
            } else if (namedEntity instanceof SubCategory) {
                if (entitySparseArray.size() == 1) {
                    message = getString(R.string.foods_food_delete_subcategory_alert1) + " " + namedEntity.getName() + "?";
                } else {
                    message = getString(R.string.foods_food_delete_subcategories_alert);
                }
                // Subcategory deletions append a second sentence to both the single and the plural
                // question.
                message += " " + getString(R.string.foods_food_delete_subcategory_alert2);
                showConfirmAlert(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DeleteNamedEntityTask<>(entitySparseArray, new SubCategoriesManager(), SubCategoryDao.class).execute();
                    }
                });
            } else if (namedEntity instanceof Category) {
                if (entitySparseArray.size() == 1) {
                    message = getString(R.string.foods_food_delete_category_alert1) + " " + namedEntity.getName() + "?";
                } else {
                    message = getString(R.string.foods_delete_food_categories_alert);
                }
                // Category deletions likewise append a second sentence to both forms of the
                // question.
                message += " " + getString(R.string.foods_food_delete_category_alert2);
                showConfirmAlert(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DeleteNamedEntityTask<>(entitySparseArray, new CategoriesManager(), CategoryDao.class).execute();
                    }
                });
            }
        }
    }

    /**
     * Opens the edit dialog for the entity's concrete type and passes its data under the keys that
     * dialog reads. A food is passed whole as a serializable value, while subcategories and
     * categories are passed as separate id and name fields. A null entity, or one of another type,
     * opens nothing.
     */
    private void editItem(NamedEntity namedEntity) {
        if (namedEntity instanceof Food) {
            EditFoodDialog fragment = new EditFoodDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Food", namedEntity);
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), EditFoodDialog.TAG);
        } else if (namedEntity instanceof SubCategory) {
            EditSubCategoryDialog fragment = new EditSubCategoryDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("SubCategoryId", namedEntity.getId());
            // The subcategory dialog also gets the id of the parent category.
            bundle.putLong("CategoryId", ((SubCategory) namedEntity).getCategoryId());
            bundle.putString("SubCategoryName", namedEntity.getName());
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), getString(R.string.foods_subcategory));
        } else if (namedEntity instanceof Category) {
            EditCategoryDialog fragment = new EditCategoryDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("CategoryId", namedEntity.getId());
            // The category dialog also gets its title, hint and icon as resource ids.
            bundle.putInt("Title", R.string.foods_category);
            bundle.putInt("Hint", R.string.foods_category_name);
            bundle.putInt("Icon", R.drawable.ic_category);
            bundle.putString("Text", namedEntity.getName());
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), getString(R.string.foods_category));
        }
    }

    /**
     * After the base class moves up a level, clears any checked rows and closes the open action
     * mode, so that no selection is left over the new level's items.
     */
    @Override
    protected boolean toPreviousLevel(SearchLevel currentLevel) {
        boolean result = super.toPreviousLevel(currentLevel);
        // The list view is touched only while the fragment is attached.
        if (isAdded()) {
            getListView().clearChoices();
        }
        if (mActionMode != null) {
            mActionMode.finish();
        }
        return result;
    }

    /**
     * Shows a warning dialog with the given message. Only the positive button runs the supplied
     * listener. The icon is resolved from an attribute of the current theme.
     */
    private void showConfirmAlert(String message, final DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(getActivity())
                .setIcon(ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.ic_alert))
                .setTitle(R.string.text_warning)
                .setMessage(message)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.text_ok, onClickListener)
                .create()
                .show();
    }

    /**
     * Called from the food info dialog. Deletes the food at once, with no further confirmation
     * here, keyed by its list position just like a selection.
     */
    @Override
    public void onFoodDelete(Food food, int listPosition) {
        SparseArray<NamedEntity> entitySparseArray = new SparseArray<>();
        entitySparseArray.put(listPosition, food);
        new DeleteNamedEntityTask<>(entitySparseArray,
                new FoodManager(), FoodDao.class).execute();
    }

    /**
     * Loads one food by id in the background and shows its info dialog if it is found.
     */
    private class FoodSelectionTask extends AsyncTask<Long, Void, Food> {

        private final FoodManager mFoodManager = new FoodManager();

        /**
         * Row that was tapped, passed to the info dialog so that a delete from the dialog maps
         * back to this row.
         */
        private int listPosition;
        /**
         * Kept for the error message used when no food is found.
         */
        private long itemId;

        public FoodSelectionTask(int listPosition) {
            this.listPosition = listPosition;
        }

        /**
         * @return found food (may be null)
         */
        @Override
        protected Food doInBackground(Long... params) {
            itemId = params[0];
            return mFoodManager.findById(itemId);
        }

        @Override
        protected void onPostExecute(final Food food) {
            // A result that arrives after the fragment is detached is dropped, with nothing shown
            // and nothing logged.
            if (food != null && isAdded()) {
                final FoodInfoDialog fragment = new FoodInfoDialog();
                // Registers this fragment so that a delete from the dialog comes back through
                // onFoodDelete.
                fragment.setOnFoodDeleteListener(FoodsSearchFragment.this);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("Food", food);
                bundle.putInt("Position", listPosition);
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(), FoodInfoDialog.TAG);
            } else if (isAdded()) {
                Logger.getInstance().error(getActivity(), "Can't find food by id " + itemId);
            }
        }
    }

    /**
     * Deletes a set of named entities by id in the background and updates the list. The type
     * parameter ties the manager to a DAO class for the same entity type.
     */
    private class DeleteNamedEntityTask<T extends NamedEntity> extends AsyncTask<Void, Void, Boolean> {

        private final Class<? extends Dao<T>> mDaoClass;
        private final EntityManager<T> mEntityManager;
        /**
         * Keys are list positions; only the values are used, to collect ids and to remove rows.
         */
        private final SparseArray<NamedEntity> mItemsToDelete;

        public DeleteNamedEntityTask(SparseArray<NamedEntity> foods,
                                     EntityManager<T> entityManager,
                                     Class<? extends Dao<T>> daoClass) {
            mItemsToDelete = foods;
            mEntityManager = entityManager;
            mDaoClass = daoClass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the list while the deletion runs; both outcomes in onPostExecute show it
            // again.
            setListShown(false);
        }

        @Override
        protected Boolean doInBackground(Void... data) {
            final List<Long> idList = CollectionUtil.entitiesToIdList(mItemsToDelete);
            // The result comes from the manager, and the DAO class tells it which DAO to delete
            // through.
            return mEntityManager.deleteById(idList, mDaoClass);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success && isAdded()) {
                setListShown(true);
                // Rows are removed by entity value rather than by index, so earlier removals do
                // not throw off the later ones.
                for (int i = 0; i < mItemsToDelete.size(); i++) {
                    int position = mItemsToDelete.keyAt(i);
                    getNamedEntityAdapter().remove(mItemsToDelete.get(position));
                }
                // A single notify after all the removals redraws the list once.
                getNamedEntityAdapter().notifyDataSetChanged();
                // A single deletion names the entity in the message; several deletions get only
                // the generic deleted text.
                if (mItemsToDelete.size() == 1) {
                    ViewUtils.showSnackBarInfo(getActivity(),
                            mItemsToDelete.get(mItemsToDelete.keyAt(0)).getName() + " " + getString(R.string.text_deleted));
                } else {
                    ViewUtils.showSnackBarInfo(getActivity(), R.string.text_deleted);
                }
                // The host is notified only after a successful delete while the fragment is
                // attached.
                mOnEntityDeletedListener.onEntityDeleted();
            } else if (isAdded()) {
                setListShown(true);
                Logger.getInstance().error(getActivity(),
                        "Selected entities can not be deleted! NamedEntities=" + mItemsToDelete);
                ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            }
        }
    }
}
