/*
 * Preference that registers itself as its own click listener and hands each click to an optional
 * export listener. A click counts as handled only when a listener is set and has been called. With
 * no listener set, it returns false and the preference framework treats the click as unhandled.
 */
package ua.telmefen.fc.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class DataExportPreference extends Preference implements Preference.OnPreferenceClickListener {

    private OnDataExportListener onDataExportListener;

    public DataExportPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataExportPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnPreferenceClickListener(this);
    }

    public void setOnDataExportListener(OnDataExportListener onDataExportListener) {
        this.onDataExportListener = onDataExportListener;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean clicked = false;

        if (onDataExportListener != null) {
            onDataExportListener.onDataExport();

            clicked = true;
        }

        return clicked;
    }

    public interface OnDataExportListener {
        public void onDataExport();
    }
}
