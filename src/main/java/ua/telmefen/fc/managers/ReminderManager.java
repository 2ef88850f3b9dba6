/*
 * Schedules and cancels weekly alarms for reminders and keeps their records in ReminderSettings.
 * setReminder registers one repeating broadcast to AlarmWakefulReceiver for each reminder time and
 * writes each alarm's new request code back into the reminder's map. It then saves the reminder
 * and enables BootCompletedReceiver. unsetReminder reads the saved reminder and rebuilds matching
 * PendingIntents from the stored codes to cancel them, so those codes are the state that links
 * scheduling to cancellation.
 */
package ua.telmefen.fc.managers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;

import ua.telmefen.fc.base.reminder.Reminder;
import ua.telmefen.fc.base.reminder.ReminderTime;
import ua.telmefen.fc.base.reminder.ReminderType;
import ua.telmefen.fc.preferences.settings.ReminderSettings;
import ua.telmefen.fc.receivers.AlarmWakefulReceiver;
import ua.telmefen.fc.receivers.BootCompletedReceiver;

public class ReminderManager {

    public void setReminder(Context context, Reminder reminder) {
        // Alarms are set before saving because setRepeatingAlarms stores the generated request
        // codes in the reminder; saving first would store the old codes, and a later cancel would
        // not find these alarms.
        setRepeatingAlarms(context, reminder);
        ReminderSettings.savePreference(reminder);
        enableBootReceiver(context);
    }

    /**
     * Does nothing when no reminder of this type is saved.
     */
    public void unsetReminder(Context context, ReminderType reminderType) {
        Reminder reminder = ReminderSettings.readPreference(reminderType);
        if (reminder != null) {
            unsetRepeatingAlarms(context, reminder);
            ReminderSettings.clearPreference(reminder.getReminderType());
        }
    }


    private Intent createReminderIntent(Context context, ReminderType reminderType) {
        // Both scheduling and cancelling build their intent here, so the target class and action
        // match; a PendingIntent is looked up by request code and by an intent equal in action and
        // component, while extras are not compared.
        Intent intent = new Intent(context, AlarmWakefulReceiver.class);
        intent.putExtra(Reminder.INTENT_REMINDER_EXTRA_TYPE, reminderType);
        intent.setAction(reminderType.getIntentAction());
        return intent;
    }

    private void enableBootReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, BootCompletedReceiver.class);
        PackageManager pm = context.getPackageManager();
        //receiver will restart only if user has set the reminder
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    private void unsetRepeatingAlarms(Context context, Reminder reminder) {
        for (Map.Entry<ReminderTime, Integer> entry : reminder.getTimesRequestCodes().entrySet()) {
            Intent intent = createReminderIntent(context, reminder.getReminderType());
            // Uses the request code recorded when the alarm was set; with the same code and an
            // equal intent, getBroadcast returns the scheduled alarm's PendingIntent, so cancel
            // removes that alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, entry.getValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmMgr.cancel(alarmIntent);
        }
    }

    private void setRepeatingAlarms(Context context, Reminder reminder) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Map.Entry<ReminderTime, Integer> entry : reminder.getTimesRequestCodes().entrySet()) {
            Calendar calendar = constructCalendarForReminder(entry.getKey());

            Intent intent = createReminderIntent(context, reminder.getReminderType());
            // Each time gets a new random int as its request code, so the alarms for different
            // times of one reminder are separate PendingIntents.
            int requestCode = randomRequestCode();
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // repeats weekly
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, alarmIntent);

            entry.setValue(requestCode);
        }
    }

    /**
     * Builds the next firing moment from the current calendar by setting hour, minute, zero
     * seconds and the weekday within the current week. Milliseconds keep their current value.
     */
    private Calendar constructCalendarForReminder(ReminderTime reminderTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, reminderTime.getHour());
        calendar.set(Calendar.MINUTE, reminderTime.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, reminderTime.getDay().getCalendarDay());
        //if user set the reminder time which is already passed
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            // Example: on a Wednesday, a Monday 08:00 time falls two days back in the current
            // week, so adding seven days makes the first alarm next Monday.
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }
        return calendar;
    }

    private int randomRequestCode() {
        Random random = new Random();
        return random.nextInt();
    }

}
