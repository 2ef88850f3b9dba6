/*
 * Dialog preference whose click opens the pro-version dialog through GooglePlayUtils for the
 * stored activity, in place of the default DialogPreference click handling. The host must call
 * setShowAsProPreference with true before the first click.
 */
package ua.telmefen.fc.ui.preferences;

import android.app.Activity;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import ua.telmefen.fc.util.GooglePlayUtils;

public class ProDialogPreference extends DialogPreference {

    private Activity mActivity;
    private boolean mShowAsProPreference;

    public ProDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProDialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShowAsProPreference(Activity activity, boolean showAsProPreference) {
        mActivity = activity;
        mShowAsProPreference = showAsProPreference;
    }

    @Override
    protected void onClick() {
        // A click before the flag is set to true is treated as a usage error and throws.
        if (!mShowAsProPreference) {
            throw new IllegalArgumentException("Please set showAsProPreference flag!");
        }

        GooglePlayUtils.showProVersionDialog(mActivity);
    }
}
