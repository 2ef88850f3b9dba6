/*
 * Holds one reminder: its type and a map from each scheduled ReminderTime to an integer request
 * code. It also holds string constants for the preference file name, the intent action and the
 * intent extra key for the type.
 */
package ua.telmefen.fc.base.reminder;

import java.util.Map;

/**
 * This class contains information about reminder's alarms.
 */
public class Reminder {

    public static final String PREFERENCE_NAME = "ua.telmefen.fc.REMINDER";
    public static final String INTENT_REMINDER_ACTION = "ua.telmefen.fc.action.REMINDER";
    public static final String INTENT_REMINDER_EXTRA_TYPE = "ua.telmefen.fc.REMINDER.extra.type";

    /**
     * The map is stored as passed, without a copy, so later changes the caller makes to it show
     * here. ReminderTime's equals and hashCode make equal times share one key.
     */
    private Map<ReminderTime, Integer> mTimesRequestCodes;
    private ReminderType mReminderType;

    public Reminder(Map<ReminderTime, Integer> timesRequestCodes, ReminderType reminderType) {
        this.mTimesRequestCodes = timesRequestCodes;
        this.mReminderType = reminderType;
    }

    public ReminderType getReminderType() {
        return mReminderType;
    }

    public void setReminderType(ReminderType reminderType) {
        this.mReminderType = reminderType;
    }

    public Map<ReminderTime, Integer> getTimesRequestCodes() {
        return mTimesRequestCodes;
    }

    public void setTimesRequestCodes(Map<ReminderTime, Integer> timesRequestCodes) {
        this.mTimesRequestCodes = timesRequestCodes;
    }
}
