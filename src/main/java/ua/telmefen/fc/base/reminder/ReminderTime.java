/*
 * Mutable day, hour and minute value for a reminder. It compares and hashes by all three fields,
 * so equal times match as map keys. toString writes the colon-separated form that
 * ReminderTimeDeserializer reads back.
 */
package ua.telmefen.fc.base.reminder;

import ua.telmefen.fc.api.base.Day;

/**
 * This class contains information about reminder's time.
 */
public class ReminderTime {

    private Day mDay;
    private int mHour;
    private int mMinute;

    public ReminderTime(Day day, int hour, int minute) {
        this.mDay = day;
        this.mHour = hour;
        this.mMinute = minute;
    }

    public Day getDay() {
        return mDay;
    }

    public void setDay(Day day) {
        this.mDay = day;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        this.mHour = hour;
    }

    public int getMinute() {
        return mMinute;
    }

    public void setMinute(int minute) {
        this.mMinute = minute;
    }

    @Override
    public String toString() {
        // No zero padding is added: hour 9 and minute 5 give the day name followed by ":9:5". The
        // deserializer splits on these colons.
        return mDay.name() + ":" + mHour + ":" + mMinute;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o instanceof ReminderTime) {
            ReminderTime that = (ReminderTime) o;
            result = mHour == that.mHour
                    && mMinute == that.mMinute
                    && mDay == that.mDay;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null day hashes as 0. Changing any field through a setter while the object is a
        // HashMap key changes its hash, so the map can no longer find it.
        int result = mDay != null ? mDay.hashCode() : 0;
        result = 31 * result + mHour;
        result = 31 * result + mMinute;
        return result;
    }
}
