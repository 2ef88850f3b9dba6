/*
 * Base list screen that lets the user swipe rows away and then undo the removal from a snackbar.
 * setSwipeToDismiss must be called once the list view exists: it wires a touch listener whose
 * dismiss callback takes the rows out of the adapter, reports them to the subclass and offers
 * undo. The adapter and the last removed batch are kept in fields, so undo restores only the batch
 * most recently shown in a snackbar, reporting it to the subclass and then putting each item back
 * at its old position.
 */
package ua.telmefen.fc.ui.fragments;

import android.support.design.widget.Snackbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.listeners.SwipeDismissListViewTouchListener;
import ua.telmefen.fc.ui.adapters.EntityAdapter;
import ua.telmefen.fc.util.ViewUtils;

public abstract class SwipeToDismissListFragment<T extends NamedEntity> extends BaseListFragment {

    /**
     * Set by setSwipeToDismiss and used later by undo to reinsert items, so undo needs that call
     * to have run first.
     */
    private EntityAdapter<T> mAdapter;

    private Snackbar mSnackbar;

    /**
     * Maps each removed item's former list position to the item, and is replaced by every new
     * snackbar, so it holds only the batch that undo would restore.
     */
    private SparseArray<T> mRemovedItemsPositions = new SparseArray<>();

    protected void setSwipeToDismiss(final EntityAdapter<T> adapter, final View undoView) {
        this.mAdapter = adapter;
        SwipeDismissListViewTouchListener touchListener =
                new SwipeDismissListViewTouchListener(
                        getListView(),
                        new SwipeDismissListViewTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(int position) {
                                return true;
                            }


                            @Override
                            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                                SparseArray<T> array = new SparseArray<>();
                                // Positions arrive in descending order, so removing a higher row
                                // first leaves the lower positions still valid; dismissing rows 5
                                // and 2 removes row 5, then row 2.
                                for(int position : reverseSortedPositions) {
                                    T itemToRemove = adapter.getItem(position);
                                    array.put(position, itemToRemove);
                                    adapter.remove(itemToRemove);
                                }
                                // The subclass hears of the removal before the snackbar is shown
                                // and the list is refreshed.
                                onItemsRemoved(array);
                                showUndoOnItems(array, undoView);
                                adapter.notifyDataSetChanged();
                            }
                        });
        getListView().setOnTouchListener(touchListener);
        getListView().setOnScrollListener(touchListener.makeScrollListener());
    }

    protected abstract void onItemsRemoved(SparseArray<T> removedItems);

    protected abstract void onUndo(SparseArray<T> removedItems);

    protected void showUndoOnItem(int position, final T object, View undoView) {
        // Clearing first drops any earlier batch, so a new single removal replaces whatever undo
        // was pending.
        mRemovedItemsPositions.clear();
        mRemovedItemsPositions.put(position, object);
        mSnackbar = ViewUtils.createSnackBar(getActivity(),
                undoView,
                object.getName() + " " + getString(R.string.text_deleted_lowercase),
                Snackbar.LENGTH_LONG);
        mSnackbar.setAction(
                R.string.text_undo,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUndo();
                    }
                });
        mSnackbar.show();
    }

    protected void showUndoOnItems(SparseArray<T> removedItemsPositions, View undoView){
        showUndoOnItems(removedItemsPositions, getString(R.string.text_deleted), undoView);
    }

    protected void showUndoOnItems(SparseArray<T> removedItemsPositions, String message, View undoView) {
        // An empty set shows no snackbar and leaves the previous undo set in place.
        if (removedItemsPositions.size() == 1) {
            showUndoOnItem(removedItemsPositions.keyAt(0), removedItemsPositions.valueAt(0), undoView);
        } else if (removedItemsPositions.size() > 1) {
            mRemovedItemsPositions.clear();
            // A copy is stored so later changes the caller makes to its own array do not alter
            // what undo restores.
            mRemovedItemsPositions = removedItemsPositions.clone();
            mSnackbar = ViewUtils.createSnackBar(getActivity(),
                    undoView,
                    message,
                    Snackbar.LENGTH_LONG);
            mSnackbar.setAction(
                    R.string.text_undo,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onUndo();
                        }
                    });
            mSnackbar.show();
        }
    }

    private void onUndo(){
        // The subclass is told of the undo before the items reappear in the adapter.
        onUndo(mRemovedItemsPositions);
        for(int i = 0; i < mRemovedItemsPositions.size(); i++) {
            int key = mRemovedItemsPositions.keyAt(i);
            //positions are visited in ascending order, so each item is inserted back at its original place.
            mAdapter.insert(mRemovedItemsPositions.get(key), key);
        }
        mAdapter.notifyDataSetChanged();
    }
}
