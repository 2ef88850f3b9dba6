package ua.telmefen.fc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import ua.telmefen.fc.R;
import ua.telmefen.fc.analytics.FCAnalytics;
import ua.telmefen.fc.preferences.RateOnGooglePlayPreferences;
import ua.telmefen.fc.util.factory.IntentFactory;

public class GooglePlayUtils {

	/**
	 * Default constructor.
	 */
	private GooglePlayUtils() {
		// empty constructor
	}

	/**
	 * Show rate dialog on the third counted launch of the app.
	 *
	 * @param activity context to show dialog with few buttons inside
	 */
	public static void showRateDialogIfNeeded(Activity activity) {
		// A stored -1 means never ask again. Any other value is a counter raised by one per call
		// until it reaches 3. From a stored 0, three calls store 1, 2 and 3, and the fourth call
		// shows the dialog.
		int launchCount = RateOnGooglePlayPreferences.readLaunchTime();
		if (launchCount == RateOnGooglePlayPreferences.NEVER) {
			//dialog cancelled and user don't wont to rate this app
		} else if (launchCount == RateOnGooglePlayPreferences.THIRD_LAUNCH) {
			// The counter stays at 3 here, so the dialog shows on every call until a button writes
			// a new value. Rate now and no store -1. Later stores 2, which brings the dialog back
			// on the second call after.
			showRateDialog(activity);
		} else {
			launchCount++;
			RateOnGooglePlayPreferences.saveLaunchTime(launchCount);
		}
	}

	/**
	 * Show rate dialog to encourage user to give five star to app.
	 *
	 * @param activity context to show dialog with few buttons inside
	 */
	public static void showRateDialog(Activity activity) {
		// create rate dialog
		AlertDialog dialog = createAppRateDialog(activity, activity.getString(R.string.rate_title),
			activity.getString(R.string.rate_verify));
		// show dialog
		dialog.show();
	}

	public static void showProVersion(Activity activity) {
		// The analytics event is sent before the activity starts, so it is counted even when no
		// activity handles the market intent.
		Intent intent = IntentFactory.createGoToMarketIntent(activity.getString(R.string.app_pro_package));
		try {
			// send analytic event
			FCAnalytics.getInstance().sendGoToProClickEvent(activity.getClass().getName());
			// start intent
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// if there is nothing to do show error
			ViewUtils.showSnackBarError(activity, R.string.alert_error_launch_google_play);
		}
	}

	public static void showProVersionDialog(final Activity activity) {
		final AlertDialog dialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.dialog_go_to_pro_title)
			.setIcon(ResourceUtil.resolveAttributeToResourceId(activity.getTheme(), R.attr.ic_star2))
			.setMessage(R.string.dialog_go_to_pro_text)
			.setPositiveButton(activity.getString(R.string.text_download), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					GooglePlayUtils.showProVersion(activity);
					dialog.dismiss();
				}
			})
			.setNegativeButton(activity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.create();
		// Set after create and before show so the window animation applies to this dialog.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();
	}

	/**
	 * Show Google Play to user.
	 *
	 * @param activity parent activity to show Play activity
	 */
	public static void showGooglePlay(final Activity activity) {
		Intent intent = IntentFactory.createGoToMarketIntent(activity);
		// This runs whether or not the store opened. Either way the -1 stored afterwards stops the
		// rate dialog for good.
		try {
			// send analytic event
			FCAnalytics.getInstance().sendRateClickEvent(activity.getClass().getName());
			// start intent
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// show error
			ViewUtils.showSnackBarError(activity, R.string.alert_error_launch_google_play);
		}
		// save preferences that user rated this app
		RateOnGooglePlayPreferences.saveLaunchTime(RateOnGooglePlayPreferences.NEVER);
	}

	/**
	 * Get alert dialog with buttons to give a rate on Google Play.
	 *
	 * @param activity context to show dialog
	 * @param title the title of this view
	 * @param message show message in dialog below title
	 *
	 * @return {@link AlertDialog} rate dialog
	 */
	private static AlertDialog createAppRateDialog(final Activity activity, String title, String message) {
		// create alert dialog builder
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

		// create alert dialog with rate, later and no buttons
		final AlertDialog dialog = dialogBuilder
			.setTitle(title).setIcon(ResourceUtil.resolveAttributeToResourceId(activity.getTheme(), R.attr.ic_star))
			.setMessage(message)
			.setPositiveButton(activity.getString(R.string.rate_now), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// launch Google Play
					GooglePlayUtils.showGooglePlay(activity);
					// dismiss dialog
					dialog.dismiss();
				}
			})
			.setNeutralButton(activity.getString(R.string.rate_later), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// rate later - change value
					RateOnGooglePlayPreferences.saveLaunchTime(RateOnGooglePlayPreferences.ASK_LATER_LAUNCH);
				}
			})
			.setNegativeButton(activity.getString(R.string.rate_no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// never ask again
					RateOnGooglePlayPreferences.saveLaunchTime(RateOnGooglePlayPreferences.NEVER);
					// dismiss dialog
					dialog.dismiss();
				}
			}).create();
		// Set before the dialog is returned, so the animation is in place when the caller shows
		// it.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		return dialog;
	}
}
