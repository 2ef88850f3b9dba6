package ua.telmefen.fc.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;

import ua.telmefen.fc.R;

/**
 * Base of the app's dialogs: they fade in and out.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
    }
}
