package ua.telmefen.fc.api.base;

import java.util.Calendar;

/**
 * Days of the week, each paired with its {@link Calendar} day constant.
 */
public enum Day {
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY),
    SUNDAY(Calendar.SUNDAY);

    private final int mCalendarDay;

    Day(int calendarDay) {
        mCalendarDay = calendarDay;
    }

    /**
     * @return The {@link Calendar#DAY_OF_WEEK} value of this day
     */
    public int getCalendarDay() {
        return mCalendarDay;
    }

    /**
     * Finds the day by its name, as {@link #name()} gives it.
     *
     * @param name Name of the day, for example "MONDAY"
     * @return The day with that name
     */
    public static Day fromName(String name) {
        return valueOf(name);
    }
}
