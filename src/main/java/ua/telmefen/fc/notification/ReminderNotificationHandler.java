/*
 * Builds a system notification for a reminder and posts it, using the application context taken
 * from the Model singleton. The title is one fixed string resource, and the body text is the
 * message resource of the given reminder type.
 */
package ua.telmefen.fc.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.base.reminder.ReminderType;

public class ReminderNotificationHandler {
    public void handleNotification(ReminderType reminderType) {
        Context appContext = Model.getInstance().getApplication().getApplicationContext();
        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new NotificationCompat.Builder(appContext)
                .setSmallIcon(R.drawable.ic_alarm)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentTitle(appContext.getString(R.string.pref_reminders_notification_title))
                .setContentText(appContext.getString(reminderType.getMessageResId()))
                .build();
        // The type's notification id is the key, so a new reminder of the same type replaces the
        // one still shown instead of adding a second entry.
        notificationManager.notify(reminderType.getNotificationId(), notification);
    }
}
