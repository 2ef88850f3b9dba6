package ua.telmefen.fc.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ua.telmefen.fc.R;

/**
 * Adapter of {@link ua.telmefen.fc.ui.views.AdditionRemovalListView}: the first row adds an item,
 * every other row shows an item with a button that removes it.
 */
public class AdditionRemovalAdapter extends ArrayAdapter<AdditionRemovalAdapter.Item> {

    private final LayoutInflater mInflater;
    private final Extra mExtra;

    private OnItemAddListener mOnItemAddListener;
    private OnItemRemoveListener mOnItemRemoveListener;

    /**
     * Creates the adapter holding only the addition row.
     *
     * @param context the context
     * @param extra   the text and icons of the addition row and the removal icon
     */
    public AdditionRemovalAdapter(Context context, Extra extra) {
        super(context, 0);
        mInflater = LayoutInflater.from(context);
        mExtra = extra;
        add(new Item(extra.mAdditionText, ItemType.ADDITION, null));
    }

    /**
     * Inserts an item at a position.
     *
     * @param item     the item
     * @param position the position, 1 for the first row after the addition row
     */
    public void addToPosition(Item item, int position) {
        insert(item, position);
    }

    /**
     * Sets the listener told when the addition row is clicked.
     *
     * @param onItemAddListener the listener, or null
     */
    public void setOnItemAddListener(OnItemAddListener onItemAddListener) {
        mOnItemAddListener = onItemAddListener;
    }

    /**
     * Sets the listener told when a row's removal button is clicked.
     *
     * @param onItemRemoveListener the listener, or null
     */
    public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
        mOnItemRemoveListener = onItemRemoveListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Item item = getItem(position);
        final View view = convertView != null ? convertView
                : mInflater.inflate(R.layout.item_addition_removal, parent, false);
        final ImageView icon = (ImageView) view.findViewById(R.id.addition_removal_icon);
        ((TextView) view.findViewById(R.id.addition_removal_text)).setText(item.getLabel());

        if (item.getType() == ItemType.ADDITION) {
            icon.setImageDrawable(mExtra.mAdditionIcon);
            icon.setOnClickListener(null);
            icon.setClickable(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemAddListener != null) {
                        mOnItemAddListener.onItemAdd();
                    }
                }
            });
        } else {
            icon.setImageDrawable(mExtra.mRemovalIcon);
            view.setOnClickListener(null);
            view.setClickable(false);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemRemoveListener != null) {
                        mOnItemRemoveListener.onItemRemove(item, view);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Kind of a row.
     */
    public enum ItemType {
        /**
         * The row that adds an item.
         */
        ADDITION,
        /**
         * A row of an added item.
         */
        REGULAR
    }

    /**
     * A row: its label, its kind and the value it stands for.
     */
    public static class Item {

        private final String mLabel;
        private final ItemType mType;
        private final Object mValue;

        /**
         * Creates a row.
         *
         * @param label the shown text
         * @param type  the kind of row
         * @param value the value the row stands for
         */
        public Item(String label, ItemType type, Object value) {
            mLabel = label;
            mType = type;
            mValue = value;
        }

        /**
         * @return the shown text
         */
        public String getLabel() {
            return mLabel;
        }

        /**
         * @return the kind of row
         */
        public ItemType getType() {
            return mType;
        }

        /**
         * @return the value the row stands for
         */
        public Object getValue() {
            return mValue;
        }
    }

    /**
     * Text and icon of the addition row, and the icon of the removal buttons.
     */
    public static class Extra {

        private final String mAdditionText;
        private final Drawable mAdditionIcon;
        private final Drawable mRemovalIcon;

        /**
         * Creates the extras.
         *
         * @param additionText the text of the addition row
         * @param additionIcon the icon of the addition row
         * @param removalIcon  the icon of the removal buttons
         */
        public Extra(String additionText, Drawable additionIcon, Drawable removalIcon) {
            mAdditionText = additionText;
            mAdditionIcon = additionIcon;
            mRemovalIcon = removalIcon;
        }
    }

    /**
     * Told when the addition row is clicked.
     */
    public interface OnItemAddListener {
        /**
         * Called when the addition row is clicked.
         */
        void onItemAdd();
    }

    /**
     * Told when the removal button of a row is clicked.
     */
    public interface OnItemRemoveListener {
        /**
         * Called when a row's removal button is clicked.
         *
         * @param item     the row's item
         * @param itemView the row's view
         */
        void onItemRemove(Item item, View itemView);
    }
}
