package ua.telmefen.fc.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that can also report a selection of the entry that is already selected, so that
 * picking "pick a date" again opens the date picker again.
 */
public class DateSpinner extends Spinner {

    private OnItemSelectedListener mListener;

    /**
     * Constructor used when inflating from XML.
     */
    public DateSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets a listener told of every selection, changed or not.
     *
     * @param listener the listener, or null
     */
    public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener listener) {
        mListener = listener;
        setOnItemSelectedListener(listener);
    }

    @Override
    public void setSelection(int position) {
        boolean unchanged = position == getSelectedItemPosition();
        super.setSelection(position);
        // The spinner itself reports only changes, so an unchanged one is reported here.
        if (unchanged && mListener != null) {
            mListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
