package ua.telmefen.fc.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ua.telmefen.fc.base.reminder.Reminder;
import ua.telmefen.fc.managers.ReminderManager;
import ua.telmefen.fc.preferences.settings.ReminderSettings;

/**
 * Sets the saved reminders again after the device boots, since alarms do not survive a reboot.
 * Disabled in the manifest until {@link ReminderManager} sets the first reminder.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            final ReminderManager reminderManager = new ReminderManager();
            for (Reminder reminder : ReminderSettings.readAvailablePreferences()) {
                reminderManager.setReminder(context, reminder);
            }
        }
    }
}
