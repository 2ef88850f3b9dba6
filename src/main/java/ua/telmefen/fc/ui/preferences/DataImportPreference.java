/*
 * Pro preference for data import that registers itself as its own click listener and stores an
 * import listener supplied by the host.
 */
package ua.telmefen.fc.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class DataImportPreference extends ProPreference implements Preference.OnPreferenceClickListener {

    private OnDataImportListener onDataImportListener;

    public DataImportPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataImportPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnPreferenceClickListener(this);
    }

    public void setOnDataImportListener(OnDataImportListener onDataImportListener) {
        this.onDataImportListener = onDataImportListener;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Reports every click as unhandled; the inherited ProPreference.onClick still throws
        // unless setShowAsProPreference was called with true.
        return false;
    }

    public interface OnDataImportListener {
        public void onDataImport();
    }
}
