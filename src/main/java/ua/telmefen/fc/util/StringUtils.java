package ua.telmefen.fc.util;

public class StringUtils {
	/**
	 * Capitalizes first character of passed string value
	 *
	 * @param string source string to capitalization
	 *
	 * @return string with first upper case character
	 */
	public static String startFromUpperCase(String string) {
		// Empty input throws StringIndexOutOfBoundsException and null throws NullPointerException;
		// "apple" becomes "Apple".
		return Character.toUpperCase(string.charAt(0)) + string.substring(1);
	}
}
