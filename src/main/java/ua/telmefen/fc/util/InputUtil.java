package ua.telmefen.fc.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Soft keyboard and text input utility class.
 */
public final class InputUtil {

	private InputUtil() {
		// static util methods
	}

	/**
	 * Hides the soft keyboard from the window of the currently focused view of the activity.
	 *
	 * @param activity activity whose keyboard is hidden
	 */
	public static void hideSoftKeyboard(Activity activity) {
		View focusedView = activity.getCurrentFocus();
		if (focusedView != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}

	/**
	 * Shows the soft keyboard for the specified view.
	 *
	 * @param activity activity to get the input method manager from
	 * @param view     view that receives the input
	 */
	public static void showSoftKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Limits the number of characters the text view accepts.
	 *
	 * @param textView  text view to limit
	 * @param maxLength max number of characters
	 */
	public static void setTextViewMaxLength(TextView textView, int maxLength) {
		textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}
}
