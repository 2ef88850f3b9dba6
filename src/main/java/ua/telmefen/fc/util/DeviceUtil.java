package ua.telmefen.fc.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Model;

public final class DeviceUtil {

	private DeviceUtil() {
	}

	/**
	 * @return true, if current {@link Build.VERSION#SDK_INT} is higher or equals
	 * to {@link Build.VERSION_CODES#KITKAT} and false if it's lower
	 */
	public static boolean isKitKatOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Return device {@link DateFormat}.
	 *
	 * @param context context to get content resolver
	 *
	 * @return {@link DateFormat} format
	 */
	public static DateFormat getDeviceDateFormat(Context context) {
		try {
			// An unset or empty setting, or any exception such as a pattern SimpleDateFormat
			// rejects, falls through to the locale's medium date format.
			final String dateFormat = android.provider.Settings.System.getString(context.getContentResolver(),
				android.provider.Settings.System.DATE_FORMAT);
			if (!TextUtils.isEmpty(dateFormat)) {
				return new SimpleDateFormat(dateFormat, Locale.getDefault());
			}
		} catch (Exception e) {
			Log.w(DeviceUtil.class.getSimpleName(), "Can't get device date format!");
		}

		return android.text.format.DateFormat.getMediumDateFormat(context.getApplicationContext());
	}

	/**
	 * Enables menu with button.
	 *
	 * @param context context to get configuration
	 */
	public static void enableMenuWithHardwareButton(Context context) {
		ViewConfiguration config;
		try {
			config = ViewConfiguration.get(context);
			// Clears a private framework flag by reflection so the system treats the device as
			// having no hardware menu key and shows the overflow menu. Any failure is only logged.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			Log.w(DeviceUtil.class.getSimpleName(), "Menu button can not be enabled!");
		}
	}

	/**
	 * Check android device type (tablet or not).
	 *
	 * @return true if android device is tablet and false if not
	 */
	public static boolean isTablet() {
		// Reads resources through Model's application, so Model must already hold the application.
		return Model.getInstance().getApplication().getResources().getBoolean(R.bool.isTablet);
	}

	/**
	 * Get width in pixels of device.
	 *
	 * @param context context to get wm
	 *
	 * @return width in pixels
	 */
	public static int getDeviceWidth(Context context) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The width follows the current orientation of the default display.
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}
}
