package ua.telmefen.fc.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: the ISO date text the database stores ("yyyy-MM-dd") and dates the screens need.
 */
public final class DateUtils {

	private static final String ISO_DATE_PATTERN = "yyyy-MM-dd";

	private DateUtils() {
		// static util methods
	}

	/**
	 * @param date date to format
	 *
	 * @return date as "yyyy-MM-dd", the form of SQLite's date()
	 */
	public static String getIsoDateString(Date date) {
		return new SimpleDateFormat(ISO_DATE_PATTERN, Locale.US).format(date);
	}

	/**
	 * @param isoDate date as "yyyy-MM-dd"
	 *
	 * @return parsed date at the start of that day
	 *
	 * @throws ParseException if the text is not in that form
	 */
	public static Date toIsoDate(String isoDate) throws ParseException {
		return new SimpleDateFormat(ISO_DATE_PATTERN, Locale.US).parse(isoDate);
	}

	/**
	 * @param context context to read the device date format
	 * @param date date to format
	 *
	 * @return date in the device's short date format
	 */
	public static String getDateInDeviceFormat(Context context, Date date) {
		return DateFormat.getDateFormat(context).format(date);
	}

	/**
	 * @param date date to reach
	 *
	 * @return the date halfway between now and the passed date
	 */
	public static Date findMiddleDateForDate(Date date) {
		long now = System.currentTimeMillis();
		return new Date(now + (date.getTime() - now) / 2);
	}

	/**
	 * @return this time yesterday
	 */
	public static Date getYesterdayDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		return calendar.getTime();
	}

	/**
	 * @param year year
	 * @param month month, 0-based as in {@link Calendar}
	 * @param day day of month
	 *
	 * @return the date at the start of that day
	 */
	public static Date newDate(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTime();
	}
}
