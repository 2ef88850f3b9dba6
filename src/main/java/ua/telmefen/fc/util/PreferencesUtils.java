package ua.telmefen.fc.util;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences has no double type, so doubles are kept as the long of their bits.
 */
public final class PreferencesUtils {

	private PreferencesUtils() {
		// static util methods
	}

	/**
	 * Puts a double into the editor as a long.
	 *
	 * @param editor editor to write to
	 * @param key preference key
	 * @param value value to store
	 */
	public static void putDouble(SharedPreferences.Editor editor, String key, double value) {
		editor.putLong(key, Double.doubleToRawLongBits(value));
	}

	/**
	 * Reads a double stored by {@link #putDouble}.
	 *
	 * @param preferences map from {@link SharedPreferences#getAll()}
	 * @param key preference key, which must be present
	 *
	 * @return stored value
	 */
	public static double getDouble(Map<String, ?> preferences, String key) {
		return Double.longBitsToDouble((Long) preferences.get(key));
	}
}
