/*
 * Dialog that edits one reminder, chosen by its ReminderType, as a set of checked weekdays plus a
 * list of times. When the dialog view is created, the stored reminder is loaded from
 * ReminderSettings into the switch, day toggles and time list. Any day check or newly picked time
 * turns the on/off switch on. The positive button combines every checked day with every listed
 * time into ReminderTime keys and passes the resulting Reminder, or an unset event when the switch
 * is off, to the registered listener.
 */
package ua.telmefen.fc.ui.preferences;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.Day;
import ua.telmefen.fc.base.reminder.Reminder;
import ua.telmefen.fc.base.reminder.ReminderTime;
import ua.telmefen.fc.base.reminder.ReminderType;
import ua.telmefen.fc.preferences.settings.ReminderSettings;
import ua.telmefen.fc.ui.adapters.AdditionRemovalAdapter;
import ua.telmefen.fc.ui.views.AdditionRemovalListView;
import ua.telmefen.fc.ui.views.RoundedCheckedTextView;
import ua.telmefen.fc.util.ResourceUtil;

/**
 * Dialog preference for setting reminder days and times.
 */
public class ReminderPreference extends ProDialogPreference implements TimePickerDialog.OnTimeSetListener, RoundedCheckedTextView.OnCheckedListener {

    /**
     * Root of the inflated dialog view, assigned in onCreateDialogView; the helpers that look
     * views up through this field fail while it is still null.
     */
    private View parentView;

    private OnReminderSetListener mOnReminderSetListener;
    private ReminderType mReminderType;
    private AdditionRemovalListView mTimeList;

    /**
     * Links each of the seven days to the id of its checkable view. Iteration order follows the
     * HashMap, not the week order.
     */
    private static final Map<Day, Integer> DAYS_VIEWS_MAP = new HashMap<>();
    static {
        DAYS_VIEWS_MAP.put(Day.MONDAY, R.id.pref_reminders_mon);
        DAYS_VIEWS_MAP.put(Day.TUESDAY, R.id.pref_reminders_tue);
        DAYS_VIEWS_MAP.put(Day.WEDNESDAY, R.id.pref_reminders_wed);
        DAYS_VIEWS_MAP.put(Day.THURSDAY, R.id.pref_reminders_thu);
        DAYS_VIEWS_MAP.put(Day.FRIDAY, R.id.pref_reminders_fri);
        DAYS_VIEWS_MAP.put(Day.SATURDAY, R.id.pref_reminders_sat);
        DAYS_VIEWS_MAP.put(Day.SUNDAY, R.id.pref_reminders_sun);
    }

    public ReminderPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReminderPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPersistent(true);
    }

    public void setOnReminderSetListener(OnReminderSetListener onReminderSetListener) {
        mOnReminderSetListener = onReminderSetListener;
    }

    public void setReminderType(ReminderType reminderType) {
        mReminderType = reminderType;
    }

    @Override
    protected View onCreateDialogView() {
        // Passing a root makes inflate attach the layout to the new FrameLayout and return that
        // FrameLayout, so v wraps the layout.
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.preference_reminder, new FrameLayout(getContext()));
        parentView = v;

        // Order matters: the list adapter must exist before setupReminder adds stored times to it,
        // and parentView must already be set because setupReminderViews reads the field.
        setupList(v);
        setupButtons(v);
        setupReminder(v);

        return v;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The callback is ignored unless the picker view is currently shown.
        if (view.isShown()) {
            toggleSwitchIfOff();
            addTimeToList(hourOfDay, minute);
        }
    }

    @Override
    public void onChecked(View checkedView, boolean checked) {
        // Checking or unchecking any day turns the reminder on; it never turns it off.
        toggleSwitchIfOff();
    }

    private void toggleSwitchIfOff() {
        Switch onOffSwitch = (Switch) parentView.findViewById(R.id.pref_reminder_switch);
        if (!onOffSwitch.isChecked()) {
            onOffSwitch.toggle();
        }
    }

    /**
     * The label is zero-padded, so hour 9 and minute 5 give "09:05". The Calendar keeps today's
     * date and current seconds, but only the hour and minute are read back when the reminder is
     * built.
     */
    private void addTimeToList(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.HOUR_OF_DAY, hour);

        mTimeList.add(new AdditionRemovalAdapter.Item(
                String.format("%02d", hour) + ":" + String.format("%02d", minute),
                AdditionRemovalAdapter.ItemType.REGULAR,
                cal.getTime()
        ));
    }

    private void setupList(View parentView) {
        mTimeList = (AdditionRemovalListView) parentView.findViewById(R.id.pref_reminder_insertion_deletion_listview);
        AdditionRemovalAdapter adapter = new AdditionRemovalAdapter(getContext(),
                new AdditionRemovalAdapter.Extra(getContext().getString(R.string.pref_reminders_add_time),
                        getContext().getResources().getDrawable(
                                ResourceUtil.resolveAttributeToResourceId(
                                        getContext().getTheme(),
                                        R.attr.ic_plus
                                )),
                        getContext().getResources().getDrawable(
                                ResourceUtil.resolveAttributeToResourceId(
                                        getContext().getTheme(),
                                        R.attr.ic_close
                                ))));
        mTimeList.setAdapter(adapter);
        adapter.setOnItemAddListener(new AdditionRemovalAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd() {
                // The picker opens at 12:00 in 24-hour mode, and its result arrives in onTimeSet.
                new TimePickerDialog(ReminderPreference.this.getContext(), ReminderPreference.this, 12, 0, true).show();
            }
        });

        adapter.setOnItemRemoveListener(new AdditionRemovalAdapter.OnItemRemoveListener() {
            @Override
            public void onItemRemove(AdditionRemovalAdapter.Item item, View itemView) {
                mTimeList.remove(item);
            }
        });
    }

    private void setupReminder(View parentView) {
        // Precondition: setReminderType must be called before the dialog view is created;
        // otherwise opening the dialog throws.
        if (mReminderType == null) {
            throw new IllegalStateException("Please set reminder type for reminder preference by calling setReminderType()");
        }

        Reminder reminder = ReminderSettings.readPreference(mReminderType);
        // With no stored reminder, the switch, days and time list stay in the layout's initial
        // state.
        if (reminder != null) {
            Switch onOffSwitch = (Switch) parentView.findViewById(R.id.pref_reminder_switch);
            onOffSwitch.setChecked(true);

            setupReminderViews(reminder);
        }
    }

    private void setupButtons(final View parentView) {
        // Each day toggle reports its checks to onChecked, which switches the reminder on.
        for (int roundedCheckedTextViewId : DAYS_VIEWS_MAP.values()) {
            ((RoundedCheckedTextView) parentView.findViewById(roundedCheckedTextViewId)).setOnCheckedListener(this);
        }

        parentView.findViewById(R.id.pref_reminder_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        parentView.findViewById(R.id.pref_reminder_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open when validation fails, so the user can fix the selection.
                if (dispatchResultFromViews(parentView)) {
                    getDialog().dismiss();
                }
            }
        });
    }

    /**
     * Checks every day that appears in the stored reminder but adds times only from the entries
     * whose day matches the first entry seen. For example, with entries Mon 08:00, Mon 20:00 and
     * Tue 08:00, where a Monday entry comes first, Monday and Tuesday are checked and the list
     * shows 08:00 and 20:00.
     */
    private void setupReminderViews(final Reminder dailyReminder) {
        Day firstDay = null;
        for (Map.Entry<ReminderTime, Integer> entry : dailyReminder.getTimesRequestCodes().entrySet()) {
            ((RoundedCheckedTextView) parentView.findViewById(DAYS_VIEWS_MAP.get(entry.getKey().getDay()))).setChecked(true);

            if (firstDay == null || entry.getKey().getDay().equals(firstDay)) {
                firstDay = entry.getKey().getDay();

                addTimeToList(entry.getKey().getHour(), entry.getKey().getMinute());
            }
        }
    }

    /**
     * @return Returns true if action was successful and dialog can be closed.
     */
    private boolean dispatchResultFromViews(View parentView) {
        // Returns true when the reminder is unset or a non-empty reminder is dispatched. Returns
        // false, after showing a toast, when the switch is on but no day/time pair exists; this
        // happens when no day is checked or no time is listed.
        boolean isSuccessful = true;
        Switch reminderSwitch = (Switch) parentView.findViewById(R.id.pref_reminder_switch);
        if (!reminderSwitch.isChecked()) {
            if (mOnReminderSetListener != null) {
                // Turning the switch off sends the unset event and skips validation of days and
                // times.
                mOnReminderSetListener.onReminderUnset(mReminderType);
            }
        } else {
            Map<ReminderTime, Integer> timesRequestCodes = constructTimesWithNullCodes();

            if (timesRequestCodes.keySet().isEmpty()) {
                Toast.makeText(getContext(), R.string.pref_reminders_day_time_validation, Toast.LENGTH_LONG).show();

                isSuccessful = false;
            } else {
                Reminder reminder = new Reminder(timesRequestCodes, mReminderType);
                if (mOnReminderSetListener != null) {
                    mOnReminderSetListener.onReminderSet(reminder);
                }
            }
        }

        return isSuccessful;
    }

    /**
     * Builds reminder times for every checked day and listed time, with null request codes.
     */
    private Map<ReminderTime, Integer> constructTimesWithNullCodes() {
        // Builds the cross product of checked days and listed times. For example, Monday and
        // Wednesday with 08:00 and 20:30 give four keys: Mon 08:00, Mon 20:30, Wed 08:00 and Wed
        // 20:30. Every value is null.
        Map<ReminderTime, Integer> timesRequestCodes = new HashMap<>();

        AdditionRemovalAdapter adapter = (AdditionRemovalAdapter) mTimeList.getAdapter();

        for (Map.Entry<Day, Integer> dayView : DAYS_VIEWS_MAP.entrySet()) {
            if (((RoundedCheckedTextView) parentView.findViewById(dayView.getValue())).isChecked()) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    AdditionRemovalAdapter.Item item = adapter.getItem(i);

                    // Only REGULAR items carry a Date value; items of any other type are skipped.
                    if (item.getType().equals(AdditionRemovalAdapter.ItemType.REGULAR)) {
                        Date date = (Date) item.getValue();

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);

                        timesRequestCodes.put(new ReminderTime(dayView.getKey(), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)), null);
                    }
                }
            }
        }

        return timesRequestCodes;
    }

    /**
     * Receives the result of the positive button, either a new Reminder or the type of the
     * reminder being turned off.
     */
    public interface OnReminderSetListener {
        void onReminderSet(Reminder reminder);
        void onReminderUnset(ReminderType type);
    }
}
