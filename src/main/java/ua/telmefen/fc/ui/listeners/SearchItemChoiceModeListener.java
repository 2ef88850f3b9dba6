/*
 * Base multi-select listener for a list: while an action mode is open it tints the status bar,
 * inflates the action menu and shows the edit action only when at most one row is checked. The
 * listener keeps the last checked item and can return all checked items mapped by position.
 * onCreateActionMode must run before any check change, since that call stores the menu the check
 * handler reads. Leaving the action mode restores the theme's dark status bar color.
 */
package ua.telmefen.fc.ui.listeners;

import android.app.Activity;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.AbsListView;
import android.widget.ListView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.Entity;
import ua.telmefen.fc.ui.adapters.EntityAdapter;
import ua.telmefen.fc.util.ResourceUtil;
import ua.telmefen.fc.util.ViewUtils;

public abstract class SearchItemChoiceModeListener<T extends Entity> implements AbsListView.MultiChoiceModeListener {

    /**
     * Set only when a row becomes checked; unchecking leaves it pointing at the previously checked
     * item.
     */
    protected T mLastSelectedItem;

    protected ListView mListView;

    protected EntityAdapter<T> mListAdapter;

    protected Menu mMenu;

    private Activity mActivity;

    public SearchItemChoiceModeListener(Activity activity, ListView listView, EntityAdapter<T> listAdapter) {
        this.mListView = listView;
        this.mListAdapter = listAdapter;
        this.mActivity = activity;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        if (checked) {
            // The item is read from the adapter at the position the list reports.
            mLastSelectedItem = mListAdapter.getItem(position);
        }
        // Editing needs a single target, so the edit action is hidden as soon as two or more rows
        // are checked and shown again when the count drops to one or zero.
        if (mListView.getCheckedItemCount() > 1) {
            mMenu.findItem(R.id.menu_edit).setVisible(false);
        } else {
            mMenu.findItem(R.id.menu_edit).setVisible(true);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The action-mode status bar color is resolved from a theme attribute, so each theme can
        // choose its own.
        ViewUtils.setStatusBarColor(
                mActivity,
                ResourceUtil.resolveAttributeToResourceId(
                        mActivity.getTheme(),
                        R.attr.actionModeStatusBarColor
                )
        );
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.foods_list_action_menu, menu);
        // Kept so the check-change handler can toggle the edit action later.
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Resolves the theme's dark color so the status bar returns to its normal tint when the
        // action mode closes.
        ViewUtils.setStatusBarColor(
                mActivity,
                ResourceUtil.resolveAttributeToResourceId(
                        mActivity.getTheme(),
                        R.attr.themeDarkColor
                )
        );
    }

    public T getLastSelectedItem() {
        return mLastSelectedItem;
    }

    public SparseArray<T> getCheckedItems() {
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        SparseArray<T> checkedItems = new SparseArray<>();
        for (int i = 0; i < checked.size(); i++) {
            // The checked-positions array can also hold positions now unchecked, stored as false,
            // so those are skipped; for entries 2 true, 5 false, 7 true the result holds rows 2
            // and 7.
            if (checked.valueAt(i)) {
                int position = checked.keyAt(i);
                T item = mListAdapter.getItem(position);
                checkedItems.put(position, item);
            }
        }
        return checkedItems;
    }
}
