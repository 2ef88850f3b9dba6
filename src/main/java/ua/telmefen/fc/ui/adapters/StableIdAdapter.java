/*
 * Keeps a list of items for an AdapterView and pairs each item with a long ID from a counter, so
 * getItemId stays tied to the item rather than to its position. Every add path ends in addItem,
 * which appends or inserts the item and records the next counter value in a map keyed by the item.
 * remove drops both the item and its ID, and removeAll also restarts the counter at 0. getView
 * only inflates the resource layout and leaves binding to subclasses.
 */
package ua.telmefen.fc.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter that keeps stable IDs for the objects used as its items.
 * Each added item gets the next ID from a running counter.
 * This Adapter can be overridden in order to get this functionality.
 *
 * @param <T> item/object
 */
public class StableIdAdapter<T> extends BaseAdapter implements ListAdapter {
    /**
     * Lookups use the item's equals and hashCode, so an item equal to one already added shares its
     * entry, which then holds the newer ID.
     */
    private HashMap<T, Long> mIdMap = new HashMap<>();
    private List<T> mItems = new ArrayList<>();

    private Context mContext;
    private int mResource;

    private long mNextId = 0;

    public StableIdAdapter(Context context, final int resource) {
        mContext = context;
        mResource = resource;
    }

    public StableIdAdapter(final Context context, final int resource, final List<T> objects) {
        this(context, resource);
        removeAll();
        // removeAll runs before the copy, so the given items get IDs 0 to n - 1 in list order.
        addAll(objects);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(final int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        final T item = getItem(position);
        return mIdMap.get(item);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void add(final T object) {
        addItem(object, null);
    }

    public void addToPosition(final T object, final int position) {
        addItem(object, position);
    }

    public void addAll(final Collection<? extends T> collection) {
        addItems(collection);
    }

    public void addAll(final T... items) {
        addItems(Arrays.asList(items));
    }

    public void remove(final T object) {
        mItems.remove(object);
        mIdMap.remove(object);
    }

    public void removeAll() {
        mItems.clear();
        mIdMap.clear();
        mNextId = 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        if (view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            view = layoutInflater.inflate(mResource, parent, false);
        }

        return view;
    }

    private void addItems(final Collection<? extends T> objects) {
        for (T object : objects) {
            addItem(object, null);
        }
    }

    /**
     * The ID follows insertion order, not position: add A and B (IDs 0 and 1), then insert C at
     * position 0, and the list reads C, A, B with IDs 2, 0, 1.
     */
    private void addItem(final T object, final Integer position) {

        if (position == null) {
            mItems.add(object);
        } else {
            mItems.add(position, object);
        }

        mIdMap.put(object, mNextId);
        mNextId++;
    }
}
