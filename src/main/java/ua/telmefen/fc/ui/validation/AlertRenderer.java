package ua.telmefen.fc.ui.validation;

import android.app.Activity;
import android.widget.EditText;

import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.ViewUtils;
import ua.telmefen.fc.validation.Field;

/**
 * Alert renderer.
 */
public class AlertRenderer {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AlertRenderer() {
    }

    /**
     * Display errors visually depending on the view type.
     *
     * @param activity {@link android.app.Activity} used to display errors.
     * @param field    {@link ua.telmefen.fc.validation.Field} containing {@link android.widget.TextView} and errors to be rendered.
     */
    public static void showFieldAlert(Activity activity, Field field) {
        // Focus moves first so the snackbar message and the keyboard both apply to the field in
        // error.
        field.getTextView().requestFocus();
        ViewUtils.showSnackBarError(activity, field.getErrorText());
        showKeyboard(activity, field);
    }

    /**
     * Display errors by using {@link android.widget.TextView#setError(CharSequence)} method.
     *
     * @param activity {@link android.app.Activity} used to display errors.
     * @param field    {@link ua.telmefen.fc.validation.Field} containing {@link android.widget.TextView} and errors to be rendered.
     */
    public static void showTextViewAlert(Activity activity, Field field) {
        // The error is set before focus is requested; a TextView shows the error popup only while
        // it has focus.
        field.getTextView().setError(field.getErrorText());
        field.getTextView().requestFocus();
        showKeyboard(activity, field);
    }

    /**
     * Only an EditText accepts typing, so a plain TextView never opens the soft keyboard.
     */
    private static void showKeyboard(Activity activity, Field field) {
        if (field.getTextView() instanceof EditText) {
            InputUtil.showSoftKeyboard(activity, field.getTextView());
        }
    }
}
