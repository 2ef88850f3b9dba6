/*
 * Adapts an array of SpinnerDateItem for a spinner. The closed spinner shows each item in an
 * item_date_spinner row with its text and a date formatted in the device's date format. Recycled
 * rows are reused through a ViewHolder kept in the view's tag. The open list shows only the text,
 * in the platform's simple dropdown row. The inflater and date format are fetched once in the
 * constructor and shared by both paths.
 */
package ua.telmefen.fc.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.text.DateFormat;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.items.SpinnerDateItem;
import ua.telmefen.fc.util.DeviceUtil;
import ua.telmefen.fc.util.ResourceUtil;

public class SpinnerDateAdapter extends ArrayAdapter<SpinnerDateItem> implements SpinnerAdapter {
    private LayoutInflater mInflater;
    private DateFormat mDateFormat;

    public SpinnerDateAdapter(Context context, SpinnerDateItem[] items) {
        super(context, R.layout.item_date_spinner, R.id.tvText, items);
        mDateFormat = DeviceUtil.getDeviceDateFormat(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SpinnerDateItem spinnerDateItem = getItem(position);

        // A new row stores its holder as the tag, so a recycled row can skip both inflation and
        // the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_date_spinner, parent, false);
            holder = new ViewHolder(getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mText.setText(spinnerDateItem.getText());

        // The empty text in the else branch matters because a recycled row may still show the date
        // of the item it held before.
        if (spinnerDateItem.getDate() != null) {
            holder.mDate.setText(mDateFormat.format(spinnerDateItem.getDate()));
        } else {
            holder.mDate.setText("");
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        SpinnerDateItem spinnerDateItem = getItem(position);
        View view;
        TextView text;
        // The dropdown row has no holder, so it finds text1 on every call.
        if (convertView == null) {
            view = mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        } else {
            view = convertView;
        }
        text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(spinnerDateItem.getText());

        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.tvText) TextView mText;
        @InjectView(R.id.tvDate) TextView mDate;

        public ViewHolder(Context context, View view) {
            ButterKnife.inject(this, view);
            // Both text views take the color that the current theme assigns to actionbarTextColor,
            // which is first resolved to a resource ID.
            mText.setTextColor(context.getResources().getColor(ResourceUtil.resolveAttributeToResourceId(context.getTheme(), R.attr.actionbarTextColor)));
            mDate.setTextColor(context.getResources().getColor(ResourceUtil.resolveAttributeToResourceId(context.getTheme(), R.attr.actionbarTextColor)));
        }
    }
}
