/*
 * Runs on the IntentService worker thread for each alarm intent that AlarmWakefulReceiver
 * forwards. It reads the reminder type extra and hands that type to ReminderNotificationHandler to
 * show the notification.
 */
package ua.telmefen.fc.services;

import android.app.IntentService;
import android.content.Intent;

import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.reminder.Reminder;
import ua.telmefen.fc.base.reminder.ReminderType;
import ua.telmefen.fc.notification.ReminderNotificationHandler;
import ua.telmefen.fc.receivers.AlarmWakefulReceiver;

/**
 * Handles reminder alarms received from a {@link AlarmWakefulReceiver}.
 */
public class AlarmWakefulService extends IntentService {

    /**
     * Creates an AlarmWakefulService.
     */
    public AlarmWakefulService() {
        // The name labels the worker thread.
        super(AlarmWakefulService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final ReminderType type = (ReminderType)
                    intent.getSerializableExtra(Reminder.INTENT_REMINDER_EXTRA_TYPE);
            if (type != null) {
                Logger.getInstance().info("New alarm of type " + type.name());
                final ReminderNotificationHandler notificationHandler =
                        new ReminderNotificationHandler();
                notificationHandler.handleNotification(type);
                // Releases the wake lock that startWakefulService took in the receiver, after the
                // notification has been handled.
                AlarmWakefulReceiver.completeWakefulIntent(intent);
            }
        }
    }
}
