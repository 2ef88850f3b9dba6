package ua.telmefen.fc.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import ua.telmefen.fc.base.reminder.Reminder;
import ua.telmefen.fc.services.AlarmWakefulService;

/**
 * Handles reminder alarms and sends them to a {@link AlarmWakefulService}.
 */
public class AlarmWakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // This receiver is only interested in the reminder intents
        if (action.startsWith(Reminder.INTENT_REMINDER_ACTION)) {
            final ComponentName wakefulServiceComponent =
                    new ComponentName(context.getPackageName(),
                            AlarmWakefulService.class.getName());
            // The same intent, extras included, is retargeted to the service. startWakefulService
            // holds a wake lock until completeWakefulIntent is called.
            intent.setComponent(wakefulServiceComponent);
            startWakefulService(context, intent);
        }
    }
}
