/*
 * Gson deserializer that turns a colon-separated string such as a day name plus ":9:5" back into a
 * ReminderTime. It reverses ReminderTime.toString.
 */
package ua.telmefen.fc.base.reminder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ua.telmefen.fc.api.base.Day;

/**
 * This class extends Gson deserializer and responsible for deserialize ReminderTime objects.
 */
public class ReminderTimeDeserializer implements JsonDeserializer<ReminderTime> {

    @Override
    public ReminderTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String timeString = json.getAsString();
        // The string must have day, hour and minute parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and a non-numeric hour or minute throws
        // NumberFormatException.
        String[] splittedTime = timeString.split(":");
        Day day = Day.fromName(splittedTime[0]);
        int hour = Integer.valueOf(splittedTime[1]);
        int minute = Integer.valueOf(splittedTime[2]);
        return new ReminderTime(day, hour, minute);
    }
}
