package ua.telmefen.fc.ui.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ua.telmefen.fc.database.Entity;

/**
 * List adapter of database entities. The item id of a row is its entity's database id, so list
 * clicks and spinner selections hand the entity id to their listeners.
 *
 * @param <T> entity type
 */
public class EntityAdapter<T extends Entity> extends StableIdAdapter<T> {

    /**
     * @param context  context the rows are inflated in
     * @param resource layout of one row
     */
    public EntityAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Replaces the shown entities.
     *
     * @param data new entities; null clears the list
     */
    public void setData(List<T> data) {
        removeAll();
        if (data != null) {
            addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * @return a new list of the shown entities, in list order (never null)
     */
    public List<T> getData() {
        List<T> data = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            data.add(getItem(i));
        }
        return data;
    }

    /**
     * Puts the entity back at the given list position.
     */
    public void insert(T object, int position) {
        addToPosition(object, position);
    }

    /**
     * @return the list position of the entity, or -1 when it is not listed
     */
    public int getPosition(T object) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).equals(object)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }
}
