/*
 * Shows about items in a list, choosing a header or row layout by each item's type. The number of
 * view types is the count of AboutItemType values, and each row's view type is its type's
 * getType() number. Only CLICKABLE rows are enabled, and only they get their item's click
 * listener.
 */
package ua.telmefen.fc.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.items.about.AboutItem;
import ua.telmefen.fc.ui.items.about.AboutItemType;

/**
 * Rows of the about list: headers, plain rows and rows that run their item's click listener.
 */
public class AboutListAdapter extends ArrayAdapter<AboutItem> {

    private final LayoutInflater mInflater;

    /**
     * Creates an empty list; rows come through {@link #add(Object)}.
     *
     * @param context the context
     */
    public AboutListAdapter(Context context) {
        super(context, 0);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to lie from 0 to this count minus one, so
        // each type's getType() number must stay in that range.
        return AboutItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getAboutType().getType();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, so headers and plain rows
        // cannot be selected.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getAboutType() == AboutItemType.CLICKABLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AboutItem item = getItem(position);
        View view = convertView;
        // A recycled view comes back only for a row of the same view type, so its header or row
        // layout already fits the item.
        if (view == null) {
            view = mInflater.inflate(item.getAboutType() == AboutItemType.HEADER
                    ? R.layout.item_about_header : R.layout.item_about_row, parent, false);
        }
        ((TextView) view.findViewById(R.id.about_item_text)).setText(item.getLabel());
        if (item.getAboutType() == AboutItemType.CLICKABLE) {
            view.setOnClickListener(item.getOnClickListener());
        }
        return view;
    }
}
