package ua.telmefen.fc.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.util.StringUtils;

/**
 * Shows the names of categories, subcategories and foods, one text row each, in lists and
 * spinners.
 */
public class NamedEntityAdapter extends EntityAdapter<NamedEntity> {

    /**
     * @param context context the rows are inflated in
     */
    public NamedEntityAdapter(Context context) {
        super(context, R.layout.item_named_entity);
    }

    /**
     * @return the list position of the entity with the given id, or 0 when none has it
     */
    public int getPositionById(Long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, view, parent);
        textView.setText(StringUtils.startFromUpperCase(getItem(position).getName()));
        return textView;
    }
}
