/*
 * List preference that replaces its click behaviour with the pro-version dialog, shown for an
 * activity supplied through setShowAsProPreference.
 */
package ua.telmefen.fc.ui.preferences;

import android.app.Activity;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import ua.telmefen.fc.util.GooglePlayUtils;

public class ProListPreference extends ListPreference {

    private Activity mActivity;
    private boolean mShowAsProPreference;

    public ProListPreference(Context context) {
        super(context);
    }

    public ProListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowAsProPreference(Activity activity, boolean showAsProPreference) {
        mActivity = activity;
        mShowAsProPreference = showAsProPreference;
    }

    @Override
    protected void onClick() {
        // The flag must be true; otherwise the click throws instead of opening either the list or
        // the pro-version dialog.
        if (!mShowAsProPreference) {
            throw new IllegalArgumentException("Please set showAsProPreference flag!");
        }

        GooglePlayUtils.showProVersionDialog(mActivity);
    }
}
