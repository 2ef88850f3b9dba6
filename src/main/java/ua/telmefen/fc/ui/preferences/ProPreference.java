/*
 * Plain preference whose click shows the pro-version dialog for an activity given to
 * setShowAsProPreference; DataImportPreference inherits this behaviour.
 */
package ua.telmefen.fc.ui.preferences;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import ua.telmefen.fc.util.GooglePlayUtils;

public class ProPreference extends Preference {

    private Activity mActivity;
    private boolean mShowAsProPreference;

    public ProPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called with true before the first click; the activity is passed as is to
     * GooglePlayUtils.showProVersionDialog.
     */
    public void setShowAsProPreference(Activity activity, boolean showAsProPreference) {
        mActivity = activity;
        mShowAsProPreference = showAsProPreference;
    }

    @Override
    protected void onClick() {
        if (!mShowAsProPreference) {
            throw new IllegalArgumentException("Please set showAsProPreference flag!");
        }

        GooglePlayUtils.showProVersionDialog(mActivity);
    }
}
