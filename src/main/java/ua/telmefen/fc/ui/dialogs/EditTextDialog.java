/*
 * Shows a general dialog with a single text field and returns the entered text. onCreate reads
 * title, hint and icon resource ids and the starting text from the arguments. createInput builds
 * the EditText in code, and createDialog wraps it in an AlertDialog. OK passes the text to the
 * listener from setOnEditCompleteListener, if one was set, only when the field is not empty, and
 * then dismisses.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import ua.telmefen.fc.R;
import ua.telmefen.fc.util.DialogUtils;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.ResourceUtil;

public class EditTextDialog extends DialogFragment {

    public static final String ARG_KEY_TITLE_RES_ID = "Title";
    public static final String ARG_KEY_HINT_RES_ID = "Hint";
    public static final String ARG_KEY_ICON_RES_ID = "Icon";
    public static final String ARG_KEY_TEXT = "Text";

    private int titleResId;
    private int hintResId;
    private int iconResId;
    private String text;

    private OnEditCompleteListener mOnEditCompleteListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // getArguments must not be null here. A missing id key reads as 0, which createInput and
        // createDialog treat as not set and skip.
        titleResId = args.getInt(ARG_KEY_TITLE_RES_ID);
        hintResId = args.getInt(ARG_KEY_HINT_RES_ID);
        iconResId = args.getInt(ARG_KEY_ICON_RES_ID);
        text = args.getString(ARG_KEY_TEXT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(createInput());
    }

    private EditText createInput() {
        EditText input = new EditText(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(layoutParams);
        // Adds 16dp, converted to pixels, to the EditText's own left and right padding; top and
        // bottom stay as they are.
        input.setPadding(input.getPaddingLeft() + (int) ResourceUtil.pxFromDp(getActivity(), 16), input.getPaddingTop(),
                input.getPaddingRight() + (int) ResourceUtil.pxFromDp(getActivity(), 16), input.getPaddingBottom());
        // The starting text is applied only when it is neither null nor empty.
        if (!TextUtils.isEmpty(text)) {
            input.setText(text);
        }
        if (hintResId != 0) {
            input.setHint(hintResId);
        }
        return input;
    }

    private AlertDialog createDialog(final EditText input) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(input)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditTextDialog.this.dismiss();
                    }
                }).setPositiveButton(R.string.text_ok, null);
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        if (iconResId != 0) {
            builder.setIcon(iconResId);
        }

        AlertDialog dialog = builder.create();
        // The dialog is closed from this listener only after validate passes, so an empty field
        // keeps it open.
        DialogUtils.setDialogNotClosingButtonListener(dialog, AlertDialog.BUTTON_POSITIVE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate(input)) {
                    // The listener is optional; without it the text is dropped and the dialog
                    // still closes.
                    if (mOnEditCompleteListener != null) {
                        mOnEditCompleteListener.onEditComplete(input.getText().toString());
                    }
                    EditTextDialog.this.dismiss();

                }
            }
        });
        return dialog;
    }

    public void setOnEditCompleteListener(OnEditCompleteListener onEditCompleteListener) {
        mOnEditCompleteListener = onEditCompleteListener;
    }

    private boolean validate(EditText input) {
        boolean result = true;
        // Only an exactly empty string fails, so whitespace is accepted. A failure marks the field
        // with an error, focuses it and opens the soft keyboard.
        if (input.getText().toString().equalsIgnoreCase("")) {
            input.setError(getString(R.string.alert_field_empty));
            input.requestFocus();
            InputUtil.showSoftKeyboard(getActivity(), input);
            result = false;
        }
        return result;
    }

    public interface OnEditCompleteListener {
        void onEditComplete(String text);
    }
}
