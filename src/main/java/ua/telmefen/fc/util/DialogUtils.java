/*
 * Makes an AlertDialog button run a caller's listener in place of its default click handling,
 * which otherwise closes the dialog.
 */
package ua.telmefen.fc.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {

	public static void setDialogNotClosingButtonListener(final AlertDialog alertDialog, final int button, final View.OnClickListener listener) {
		// Set on show, after the buttons exist.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				alertDialog.getButton(button).setOnClickListener(listener);
			}
		});
	}
}
