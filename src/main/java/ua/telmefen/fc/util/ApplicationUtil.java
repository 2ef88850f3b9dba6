package ua.telmefen.fc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ua.telmefen.fc.managers.RatesManager;
import ua.telmefen.fc.ui.activities.DashboardActivity;
import ua.telmefen.fc.ui.activities.RatesActivity;

/**
 * Static helpers for the app version and the first activity to start; the private constructor
 * keeps the class from being instantiated.
 */
public final class ApplicationUtil {

	private ApplicationUtil() {
		// static util methods
	}

	/**
	 * Return current version of application. <p>
	 * Version is placed in AndroidManifest.xml file as:
	 * <br>
	 * android:versionName - this value will be presented in the google play store as current version of application
	 * and in settings and Google play as version of app for user
	 *
	 * @param context context to get package name and get version
	 *
	 * @return version of app or null
	 */
	public static String getAppVersion(Context context) {
		// Stays null when the package manager cannot find this app's own package, so callers must
		// handle a null version.
		String version = null;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException nnfe) {
			// do nothing
		}
		return version;
	}

	/**
	 * Starts {@link DashboardActivity} or {@link RatesActivity}.
	 * The choice depends on whether the rates exist.
	 * <p/>
	 * Create a task as described for LAUNCHER activity
	 * <br>
	 * {@code Flags: FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK}
	 *
	 * @param context android context
	 *
	 * @see Context#startActivity(Intent)
	 * @see Intent#FLAG_ACTIVITY_CLEAR_TOP
	 * @see Intent#FLAG_ACTIVITY_NEW_TASK
	 * @see Intent#FLAG_ACTIVITY_CLEAR_TASK
	 */
	public static void startFirstActivity(Context context) {
		// check if rates exist
		RatesManager ratesManager = new RatesManager();
		boolean ratesExists = ratesManager.checkIfRatesExists();
		// initial intent
		Intent intent;
		// The rates check picks the first screen. Both targets get the same boolean extra under
		// their own key. CLEAR_TASK only works together with NEW_TASK, and the pair drops the
		// existing back stack so the chosen activity becomes the task root.
		if (ratesExists) {
			// if rates exist - go to dashboard activity
			intent = new Intent(context, DashboardActivity.class);
		} else {
			// if rates doesn't exist
			// go to rates activity
			intent = new Intent(context, RatesActivity.class);
		}
		// determinate key for appRate event
		String key = ratesExists ? DashboardActivity.EXTRA_RATE_IF_NEEDED : RatesActivity.EXTRA_RATE_IF_NEEDED;
		// put value to intent
		intent.putExtra(key, true);
		// clear top and create a new task
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// start appropriate activity
		context.startActivity(intent);
	}
}
