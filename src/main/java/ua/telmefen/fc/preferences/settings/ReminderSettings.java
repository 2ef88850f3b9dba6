package ua.telmefen.fc.preferences.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashSet;
import java.util.Set;

import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.base.reminder.Reminder;
import ua.telmefen.fc.base.reminder.ReminderTime;
import ua.telmefen.fc.base.reminder.ReminderTimeDeserializer;
import ua.telmefen.fc.base.reminder.ReminderType;

/**
 * Control of reminder settings.
 */
public class ReminderSettings {

    private ReminderSettings() {
    }

    /**
     * Saves the reminder preference.
     *
     * @param reminder the reminder object to append to preferences
     */
    public static void savePreference(Reminder reminder) {
        // Reminders live in their own private preferences file, "ua.telmefen.fc.REMINDER", not in
        // the default file that BaseSettings uses.
        final Context context = Model.getInstance().getApplication();
        final SharedPreferences.Editor prefEditor =
                context.getSharedPreferences(Reminder.PREFERENCE_NAME,
                        Context.MODE_PRIVATE).edit();
        final String json = new Gson().toJson(reminder);
        // There is one entry per reminder type, so saving a second reminder of the same type
        // overwrites the first.
        prefEditor.putString(context.getString(reminder.getReminderType().getSharedPreferenceKeyResId()), json);
        prefEditor.apply();
    }

    /**
     * Reads a reminder preference by a specified reminder type. <br>
     *
     * @param reminderType type value of the reminder
     *
     * @return a {@link Reminder} object if it is found and {@code null} if the reminder
     * is not in a preferences store
     */
    @Nullable
    public static Reminder readPreference(ReminderType reminderType) {
        final Context context = Model.getInstance().getApplication();
        final SharedPreferences preferences =
                context.getSharedPreferences(Reminder.PREFERENCE_NAME, Context.MODE_PRIVATE);
        final String reminderJson =
                preferences.getString(context.getString(reminderType.getSharedPreferenceKeyResId()), null);

        // Register custom deserializer
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Saving uses a plain Gson, but reading needs this deserializer for ReminderTime. The JSON
        // that toJson writes for ReminderTime must stay readable by ReminderTimeDeserializer.
        gsonBuilder.registerTypeAdapter(ReminderTime.class,
                new ReminderTimeDeserializer());

        // A missing key returns null. Stored text that is not valid JSON makes Gson throw
        // JsonSyntaxException.
        return reminderJson != null ? gsonBuilder.create().fromJson(reminderJson, Reminder.class) : null;
    }

    /**
     * Removes a reminder preference from preferences store.
     *
     * @param reminderType the reminder type to remove
     */
    public static void clearPreference(ReminderType reminderType) {
        final Context context = Model.getInstance().getApplication();
        final SharedPreferences.Editor prefEditor =
                context.getSharedPreferences(Reminder.PREFERENCE_NAME,
                        Context.MODE_PRIVATE).edit();
        // This removes only this type's entry. Reminders of other types stay.
        prefEditor.remove(context.getString(reminderType.getSharedPreferenceKeyResId()));
        prefEditor.apply();
    }

    /**
     * Reads all available reminder preferences.
     *
     * @return a set of {@link Reminder} objects that currently are in a preferences store
     */
    public static Set<Reminder> readAvailablePreferences() {
        // Each type has one key, so this holds at most one reminder per ReminderType. Iteration
        // order is unspecified because it is a HashSet.
        final Set<Reminder> reminders = new HashSet<>();
        final ReminderType[] reminderTypes = ReminderType.values();
        for (ReminderType reminderType : reminderTypes) {
            final Reminder reminder = readPreference(reminderType);
            if (reminder != null) {
                reminders.add(reminder);
            }
        }
        return reminders;
    }

}
