/*
 * Drives the reminder manager through Robolectric's shadow alarm manager. Saving a reminder
 * schedules one repeating wake-up alarm per chosen time, stores the reminder in the settings and
 * enables the boot receiver. A fired alarm is followed to the wakeful service, which is run by
 * hand to post the notification. A boot broadcast must schedule the saved reminders again, and
 * unsetting one type must leave the alarms of other types in place.
 */
package ua.telmefen.fc.receivers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.Day;
import ua.telmefen.fc.base.reminder.Reminder;
import ua.telmefen.fc.base.reminder.ReminderTime;
import ua.telmefen.fc.base.reminder.ReminderType;
import ua.telmefen.fc.managers.ReminderManager;
import ua.telmefen.fc.preferences.settings.ReminderSettings;
import ua.telmefen.fc.services.AlarmWakefulService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application mContext = RuntimeEnvironment.getApplication();
    private final AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    private final ReminderManager mReminderManager = new ReminderManager();

    /** Monday 09:00 and Friday 18:30. */
    private void setReminder(ReminderType type) {
        // Request codes start out null; the first test checks that the manager assigns one to
        // every time.
        Map<ReminderTime, Integer> times = new HashMap<>();
        times.put(new ReminderTime(Day.MONDAY, 9, 0), null);
        times.put(new ReminderTime(Day.FRIDAY, 18, 30), null);
        mReminderManager.setReminder(mContext, new Reminder(times, type));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(mAlarmManager).getScheduledAlarms();
    }

    @Test
    public void savedReminderSchedulesWeeklyAlarms() {
        setReminder(ReminderType.WATER_INTAKE);

        // Each alarm's first trigger is reduced to "day hour:minute" in the default time zone, so
        // the set can be compared without regard to order or date. Minutes print without padding,
        // so 09:00 becomes "9:0".
        Set<String> starts = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // The first trigger must lie ahead of the current time.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(alarm.getTriggerAtMs());
            starts.add(start.get(Calendar.DAY_OF_WEEK) + " " + start.get(Calendar.HOUR_OF_DAY) + ":" + start.get(Calendar.MINUTE));
        }
        Set<String> expected = new HashSet<>();
        expected.add(Calendar.MONDAY + " 9:0");
        expected.add(Calendar.FRIDAY + " 18:30");
        assertEquals(expected, starts);

        assertFalse(ReminderSettings.readPreference(ReminderType.WATER_INTAKE).getTimesRequestCodes().containsValue(null));
        // Setting a reminder enables the boot receiver, which the reboot test relies on.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, mContext.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(mContext, BootCompletedReceiver.class)));
    }

    @Test
    public void alarmReachesTheServiceWhichPostsTheNotification() {
        setReminder(ReminderType.FOOD_INTAKE);
        // Firing sends the alarm's PendingIntent, and idling the main looper delivers the
        // broadcast whose receiver starts the service.
        shadowOf(mAlarmManager).fireAlarm(alarms().get(0));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(mContext).getNextStartedService();
        assertEquals(AlarmWakefulService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built from the captured
        // intent and its work is run directly.
        Robolectric.buildIntentService(AlarmWakefulService.class, started).create().handleIntent();

        NotificationManager notifications = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id tied to the reminder type.
        Notification notification = shadowOf(notifications).getNotification(ReminderType.FOOD_INTAKE.getNotificationId());
        assertEquals(mContext.getString(R.string.pref_reminders_notification_food_message),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void bootSetsTheSavedRemindersAgain() {
        setReminder(ReminderType.WORKOUT);
        // A reboot drops every alarm.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            mAlarmManager.cancel(alarm.operation);
        }
        assertTrue(alarms().isEmpty());

        // Idling delivers the boot broadcast. Two alarms afterwards means both saved times of the
        // single reminder were scheduled again.
        mContext.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(2, alarms().size());
    }

    @Test
    public void unsettingCancelsOnlyThatTypesAlarms() {
        setReminder(ReminderType.WATER_INTAKE);
        setReminder(ReminderType.WORKOUT);
        // Four alarms exist before this call, two for each type.
        mReminderManager.unsetReminder(mContext, ReminderType.WATER_INTAKE);

        assertNull(ReminderSettings.readPreference(ReminderType.WATER_INTAKE));
        assertEquals(2, alarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // Each remaining alarm's saved intent carries the workout action, which shows the
            // water alarms were the ones cancelled.
            assertEquals(ReminderType.WORKOUT.getIntentAction(), shadowOf(alarm.operation).getSavedIntent().getAction());
        }
    }
}
