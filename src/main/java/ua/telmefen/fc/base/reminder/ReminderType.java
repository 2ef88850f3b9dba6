/*
 * Lists the three reminder kinds. Each bundles a notification id, the string resource for its
 * notification message, two preference-key string resources and its own intent action string. Code
 * that schedules or shows a reminder can look all of these up from the type alone.
 */
package ua.telmefen.fc.base.reminder;

import android.support.annotation.StringRes;

import java.io.Serializable;

import ua.telmefen.fc.R;

/**
 * This class contains available reminder types with resources' ids's and intents actions.
 */
public enum ReminderType implements Serializable {

    /**
     * Notification ids 0, 1 and 2 are different for each type, so each type's notification has its
     * own id.
     */
    WATER_INTAKE(0,
            R.string.pref_reminders_notification_water_message,
            R.string.pref_key_reminder_water_intake,
            R.string.pref_key_water,
            "ua.telmefen.fc.action.REMINDER.WATER_INTAKE"),

    FOOD_INTAKE(1,
            R.string.pref_reminders_notification_food_message,
            R.string.pref_key_reminder_food_intake,
            R.string.pref_key_food,
            "ua.telmefen.fc.action.REMINDER.FOOD_INTAKE"),

    WORKOUT(2,
            R.string.pref_reminders_notification_workout_message,
            R.string.pref_key_reminder_workout,
            R.string.pref_key_workout,
            "ua.telmefen.fc.action.REMINDER.WORKOUT");

    private int notificationId;
    @StringRes
    private int messageResId;
    @StringRes
    private int sharedPreferenceKeyResId;
    @StringRes
    private int preferenceKeyResId;
    /**
     * Each action is Reminder.INTENT_REMINDER_ACTION with a dot and the type's name added, which
     * keeps the three actions apart.
     */
    private String intentAction;

    ReminderType(int notificationId, @StringRes int messageResId, @StringRes int sharedPreferenceKeyResId,
                 @StringRes int preferenceKeyResId, String intentAction) {
        this.notificationId = notificationId;
        this.messageResId = messageResId;
        this.sharedPreferenceKeyResId = sharedPreferenceKeyResId;
        this.preferenceKeyResId = preferenceKeyResId;
        this.intentAction = intentAction;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public int getSharedPreferenceKeyResId() {
        return sharedPreferenceKeyResId;
    }

    public int getPreferenceKeyResId() {
        return preferenceKeyResId;
    }

}
