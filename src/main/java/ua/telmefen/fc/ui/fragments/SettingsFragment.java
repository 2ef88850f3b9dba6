/*
 * Settings screen that loads its preferences from XML, keeps unit and reminder summaries current,
 * and runs database export and import. Unit changes are saved, reported to analytics and followed
 * by a warning dialog. Export and import requests go through tryDataAction, which asks for the
 * storage write permission when it is missing. After that, doDataAction either opens a file
 * picker, whose result returns in onActivityResult, or, for export below KitKat, exports straight
 * to Downloads. The copies run in AsyncTasks that close the database helper first and call
 * getInstance afterwards, and a successful import restarts the app.
 */
package ua.telmefen.fc.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import ua.telmefen.fc.R;
import ua.telmefen.fc.analytics.FCAnalytics;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.base.reminder.Reminder;
import ua.telmefen.fc.base.reminder.ReminderType;
import ua.telmefen.fc.database.FitCalcDbHelper;
import ua.telmefen.fc.managers.ReminderManager;
import ua.telmefen.fc.preferences.settings.EnergySettings;
import ua.telmefen.fc.preferences.settings.LiquidSettings;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;
import ua.telmefen.fc.preferences.settings.ReminderSettings;
import ua.telmefen.fc.preferences.settings.ThemeSettings;
import ua.telmefen.fc.ui.preferences.DataExportPreference;
import ua.telmefen.fc.ui.preferences.DataImportPreference;
import ua.telmefen.fc.ui.preferences.ProListPreference;
import ua.telmefen.fc.ui.preferences.ReminderPreference;
import ua.telmefen.fc.util.DbUtils;
import ua.telmefen.fc.util.DeviceUtil;
import ua.telmefen.fc.util.FileUtils;
import ua.telmefen.fc.util.ResourceUtil;
import ua.telmefen.fc.util.ViewUtils;
import ua.telmefen.fc.util.factory.IntentFactory;

public class SettingsFragment extends SummaryPreferenceFragment implements
        ReminderPreference.OnReminderSetListener, DataExportPreference.OnDataExportListener,
        DataImportPreference.OnDataImportListener {
    /**
     * There are two code ranges: 1 and 2 identify picker results in onActivityResult, while 3 and
     * 4 identify permission requests. doDataAction turns a permission code into the matching
     * picker code.
     */
    private static final int EXPORT_REQUEST_CODE = 1;
    private static final int IMPORT_REQUEST_CODE = 2;
    private static final int EXPORT_PERMISSION_REQUEST_CODE = 3;
    private static final int IMPORT_PERMISSION_REQUEST_CODE = 4;

    /**
     * Shared with ReminderSettingTask, which calls it from a background thread when a reminder is
     * set.
     */
    private ReminderManager mReminderManager = new ReminderManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize looks preferences up by key, so the XML has to be added before it runs or
        // findPreference returns null.
        addPreferencesFromResource(R.xml.preference_settings);
        initialize();
    }

    /**
     * Only the measurement, liquid and energy preferences register this listener in initialize.
     * Each branch saves only a value that differs from the stored one. The superclass result is
     * returned as this listener's answer, which tells Android whether to keep the new value.
     */
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String preferenceKey = preference.getKey();
        if (preferenceKey.equals(getString(R.string.pref_key_measurement))) {
            selectMeasurement(preferenceKey, newValue);
        }
        if (preferenceKey.equals(getString(R.string.pref_key_liquids))) {
            selectLiquidUnit(preferenceKey, newValue);
        }
        if (preferenceKey.equals(getString(R.string.pref_key_energy))) {
            selectEnergyUnit(preferenceKey, newValue);
        }
        return super.onPreferenceChange(preference, newValue);
    }

    public void onReminderSet(final Reminder reminder) {
        // Analytics is sent before the background task starts, so it is reported even if setting
        // the reminder later fails.
        FCAnalytics.getInstance().sendReminderSetEvent(SettingsFragment.class.getName(), reminder.getReminderType());

        // Unsetting and setting the reminder run on a background thread. The callback then
        // refreshes the summary on the main thread, using the same type that doInBackground
        // returns.
        new ReminderSettingTask(getActivity(), mReminderManager, new OnReminderSettingTaskExecuted() {
            @Override
            public void onReminderSettingTaskExecuted(ReminderType reminderType) {
                // The task can finish after the fragment is detached; findPreference and getString
                // need an attached fragment, so the refresh is skipped then.
                if (SettingsFragment.this.isAdded()) {
                    SettingsFragment.this.setReminderSummary(reminder.getReminderType());
                }
            }
        }).execute(reminder);
    }

    /**
     * Unlike setting, unsetting runs synchronously on the calling thread. The summary refresh
     * therefore reads ReminderSettings only after unsetReminder has returned.
     */
    public void onReminderUnset(ReminderType reminderType) {
        ViewUtils.showSnackBarInfo(getActivity(), R.string.pref_reminders_reminder_unset);
        FCAnalytics.getInstance().sendReminderUnsetEvent(SettingsFragment.class.getName(), reminderType);
        mReminderManager.unsetReminder(getActivity(), reminderType);
        setReminderSummary(reminderType);
    }

    public void onDataExport() {
        // Export and import differ only in the code passed here; doDataAction later tells them
        // apart by that code.
        tryDataAction(EXPORT_PERMISSION_REQUEST_CODE);
    }

    public void onDataImport() {
        tryDataAction(IMPORT_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results with other codes are ignored. Only one permission is requested, so
        // grantResults[0] is its answer, and an empty array, as after an interrupted request,
        // counts as a denial.
        if (requestCode == EXPORT_PERMISSION_REQUEST_CODE || requestCode == IMPORT_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doDataAction(requestCode);
            } else {
                ViewUtils.showSnackBarError(getActivity(), R.string.pref_data_no_permissions);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A cancelled picker does nothing. Export writes straight to the returned Uri, while
        // import first asks for confirmation because it replaces the current database.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EXPORT_REQUEST_CODE) {
                // data is final so the dialog listener below can still read the Uri when the user
                // confirms.
                new ExportDatabaseTask().execute(data.getData());
            }
            if (requestCode == IMPORT_REQUEST_CODE) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.pref_data_import_warn))
                        .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new ImportDatabaseTask().execute(data.getData());
                            }
                        }).setNegativeButton(android.R.string.cancel, null)
                        .create().show();
            }
        }
    }

    private void initialize() {
        Preference measurement = findPreference(getString(R.string.pref_key_measurement));
        Preference liquids = findPreference(getString(R.string.pref_key_liquids));
        Preference energy = findPreference(getString(R.string.pref_key_energy));
        // These casts require the XML to declare each key with the matching preference class.
        ProListPreference themes = (ProListPreference) findPreference(getString(R.string.pref_key_themes));

        DataExportPreference exportPref = (DataExportPreference) findPreference(getString(R.string.pref_key_data_export));
        DataImportPreference importPref = (DataImportPreference) findPreference(getString(R.string.pref_key_data_import));

        measurement.setOnPreferenceChangeListener(this);
        liquids.setOnPreferenceChangeListener(this);
        energy.setOnPreferenceChangeListener(this);

        // Themes and import are marked as pro preferences, but export is not.
        themes.setShowAsProPreference(getActivity(), true);

        exportPref.setOnDataExportListener(this);

        importPref.setOnDataImportListener(this);
        importPref.setShowAsProPreference(getActivity(), true);

        // Summaries start from the stored settings rather than from each preference's own value.
        setPreferenceSummary((ListPreference) measurement, MeasurementSettings.readPreference());
        setPreferenceSummary((ListPreference) liquids, LiquidSettings.readPreference());
        setPreferenceSummary((ListPreference) energy, EnergySettings.readPreference());
        setPreferenceSummary(themes, ThemeSettings.readPreference());

        initializeReminders();
    }

    private void initializeReminders() {
        // One ReminderPreference per reminder type; each is found under that type's preference key
        // resource.
        initializeReminderPreference(ReminderType.WATER_INTAKE);
        initializeReminderPreference(ReminderType.FOOD_INTAKE);
        initializeReminderPreference(ReminderType.WORKOUT);
    }

    private void initializeReminderPreference(ReminderType reminderType) {
        ReminderPreference reminderPreference = (ReminderPreference) findPreference(
                getString(reminderType.getPreferenceKeyResId()));
        // Listener and type are set before the summary is read, so the preference is fully
        // configured once it is shown.
        reminderPreference.setShowAsProPreference(getActivity(), true);
        reminderPreference.setReminderType(reminderType);
        reminderPreference.setOnReminderSetListener(this);

        setReminderSummary(reminderType);
    }

    private void setReminderSummary(ReminderType reminderType) {
        ReminderPreference reminderPreference = (ReminderPreference) findPreference(getString(reminderType.getPreferenceKeyResId()));
        // "On" when a reminder is stored for the type, "off" when ReminderSettings returns null.
        reminderPreference.setSummary(ReminderSettings.readPreference(reminderType) != null ? R.string.text_on : R.string.text_off);
    }

    /**
     * Shared by all three unit selectors; OK only dismisses the dialog and triggers nothing else.
     */
    private void showWarningDialog() {
        final AlertDialog cautionDialog = new AlertDialog.Builder(getActivity())
                .setIcon(ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.ic_alert))
                .setTitle(R.string.text_warning)
                .setMessage(R.string.pref_measurement_change_dialog_msg)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        cautionDialog.show();
    }

    private void selectMeasurement(String preferenceKey, Object newValue) {
        // Re-selecting the current value skips the save, the analytics event and the dialog. The
        // analytics event carries the preference key, not the new value.
        if (!MeasurementSettings.readPreference().equals(newValue)) {
            MeasurementSettings.savePreference((String) newValue);
            FCAnalytics.getInstance().sendMeasurementChangeEvent(SettingsFragment.class.getName(), preferenceKey);
            showWarningDialog();
        }
    }

    private void selectLiquidUnit(String preferenceKey, Object newValue) {
        // Same pattern as selectMeasurement, applied to the liquid unit.
        if (!LiquidSettings.readPreference().equals(newValue)) {
            LiquidSettings.savePreference((String) newValue);
            FCAnalytics.getInstance().sendLiquidChangeEvent(SettingsFragment.class.getName(), preferenceKey);
            showWarningDialog();
        }
    }

    private void selectEnergyUnit(String preferenceKey, Object newValue) {
        // Same pattern as selectMeasurement, applied to the energy unit.
        if (!EnergySettings.readPreference().equals(newValue)) {
            EnergySettings.savePreference((String) newValue);
            FCAnalytics.getInstance().sendEnergyChangeEvent(SettingsFragment.class.getName(), preferenceKey);
            showWarningDialog();
        }
    }

    private void tryDataAction(int requestCode) {
        // Storage write permission is checked for both export and import. The request code travels
        // with the permission request so the result can be matched back to export or import.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            doDataAction(requestCode);
        }
    }

    private void doDataAction(int requestCode) {
        if (requestCode == EXPORT_PERMISSION_REQUEST_CODE) {
            // From KitKat on, the user picks the target file, which is pre-named by
            // defaultDbExportName. Older versions call execute with no Uri, so ExportDatabaseTask
            // falls back to the Downloads folder.
            if (DeviceUtil.isKitKatOrHigher()) {
                startActivityForResult(IntentFactory.createNewFileChooseIntent(defaultDbExportName()), EXPORT_REQUEST_CODE);
            } else {
                new ExportDatabaseTask().execute();
            }
        }
        if (requestCode == IMPORT_PERMISSION_REQUEST_CODE) {
            // Import always goes through the chooser, so ImportDatabaseTask always receives a Uri.
            startActivityForResult(IntentFactory.createFileChooserIntent(getActivity()), IMPORT_REQUEST_CODE);
        }
    }

    private String defaultDbExportName() {
        // The database name plus an underscore and the current epoch milliseconds; a database
        // named "app" exported at time 1000 gives "app_1000".
        return Model.getInstance().getConfiguration().getDatabaseName() + "_" + new Date().getTime();
    }

    /**
     * A static task holds no reference to the fragment, only to the activity and the manager, and
     * reports back through the callback interface. Only params[0] is used.
     */
    private static class ReminderSettingTask extends AsyncTask<Reminder, Void, ReminderType> {
        private Activity mActivity;
        private ReminderManager mReminderManager;
        private OnReminderSettingTaskExecuted mOnReminderSettingTaskExecuted;

        private ReminderSettingTask(Activity activity, ReminderManager reminderManager,
                                    OnReminderSettingTaskExecuted onReminderSettingTaskExecuted) {
            mActivity = activity;
            mReminderManager = reminderManager;
            mOnReminderSettingTaskExecuted = onReminderSettingTaskExecuted;
        }

        @Override
        protected ReminderType doInBackground(Reminder... params) {
            // Unsetting first means the new reminder replaces any existing reminder of the same
            // type.
            mReminderManager.unsetReminder(mActivity, params[0].getReminderType());
            mReminderManager.setReminder(mActivity, params[0]);
            return params[0].getReminderType();
        }

        @Override
        protected void onPostExecute(ReminderType reminderType) {
            // Runs on the main thread; the snackbar appears on the held activity even when the
            // fragment's own callback skips its update.
            ViewUtils.showSnackBarInfo(mActivity, R.string.pref_reminders_reminder_set);
            mOnReminderSettingTaskExecuted.onReminderSettingTaskExecuted(reminderType);
        }
    }

    /**
     * An inner class, so it can call isAdded, getActivity and defaultDbExportName on the fragment.
     */
    private class ExportDatabaseTask extends AsyncTask<Uri, Void, Boolean> {

        /**
         * Written in doInBackground and read in onPostExecute to choose the success message.
         * AsyncTask makes such writes visible on the main thread.
         */
        private boolean isDownloadsFolder;

        @Override
        protected Boolean doInBackground(Uri... args) {
            FCAnalytics.getInstance().sendDataExportEvent(SettingsFragment.class.getName());
            boolean result = true;
            try {
                // execute() with no arguments passes an empty varargs array, so a pre-KitKat
                // export counts as a Downloads export.
                isDownloadsFolder = args == null || args.length == 0;
                File exportDir = getExportDir(args);
                // The helper is closed before the file copy, and the finally block calls
                // getInstance whether or not the copy succeeded.
                FitCalcDbHelper.closeInstance();
                DbUtils.copyDb(Model.getInstance().getApplication(),
                        Model.getInstance().getConfiguration().getDatabaseName(),
                        exportDir);
            } catch (Exception e) {
                Logger.getInstance().error("Export failed", e);
                result = false;
            } finally {
                FitCalcDbHelper.getInstance();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean isDone) {
            // The task can outlive the fragment; without an attached fragment, getActivity would
            // give no host for the snackbar.
            if (SettingsFragment.this.isAdded()) {
                if (isDone) {
                    int successMessageRes = isDownloadsFolder ? R.string.pref_data_export_success_downloads :
                            R.string.pref_data_export_success;
                    ViewUtils.showSnackBarInfo(getActivity(), successMessageRes);
                } else {
                    ViewUtils.showSnackBarError(getActivity(), R.string.pref_data_export_fail);
                }
            }
        }

        /**
         * With a Uri, the target is the file path that FileUtils resolves, and a null path becomes
         * an IOException. Without one, the target is a file named by defaultDbExportName in the
         * public Downloads directory.
         */
        private File getExportDir(@Nullable Uri... args) throws IOException {
            File file;
            if (args != null && args.length != 0) {
                String path = FileUtils.getPath(Model.getInstance().getApplication(), args[0]);
                if (path == null) {
                    IOException e = new IOException("Invalid export file directory");
                    Logger.getInstance().error(e);
                    throw e;
                }
                file = new File(path);
            } else {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        SettingsFragment.this.defaultDbExportName());
            }
            return file;
        }
    }

    /**
     * Inner class for the same reasons as ExportDatabaseTask; it also needs startActivity and
     * getActivity for the restart.
     */
    private class ImportDatabaseTask extends AsyncTask<Uri, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Uri... args) {
            FCAnalytics.getInstance().sendDataImportEvent(SettingsFragment.class.getName());
            try {
                // The Uri is resolved before the helper is closed, so an unresolvable file fails
                // without touching the database. The finally block still runs getInstance on every
                // path.
                File importFile = getImportFile(args);
                FitCalcDbHelper.closeInstance();
                DbUtils.replaceDb(Model.getInstance().getApplication(),
                        Model.getInstance().getConfiguration().getDatabaseName(),
                        importFile);
            } catch (Exception e) {
                Logger.getInstance().error("Import failed", e);
                // finally runs before this false is returned, so the helper is reopened on failure
                // too.
                return false;
            } finally {
                FitCalcDbHelper.getInstance();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isDone) {
            if (SettingsFragment.this.isAdded()) {
                if (isDone) {
                    ViewUtils.showSnackBarInfo(getActivity(), R.string.pref_data_import_success);
                    // Both OK and cancelling the dialog call restartApp, so a successful import
                    // always ends in a restart.
                    new AlertDialog.Builder(getActivity())
                            .setIcon(ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.ic_alert))
                            .setTitle(R.string.text_warning)
                            .setMessage(R.string.pref_data_import_restart)
                            .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    restartApp();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    restartApp();
                                }
                            })
                            .create().show();
                } else {
                    ViewUtils.showSnackBarError(getActivity(), R.string.pref_data_import_fail);
                }
            }
        }

        /**
         * Finishes the activity, starts the restart intent and then ends the process with
         * System.exit(0), so the next launch runs in a new process with the replaced database.
         */
        private void restartApp() {
            getActivity().finish();
            startActivity(IntentFactory.createAppRestartIntent(Model.getInstance().getApplication()));
            System.exit(0);
        }

        private File getImportFile(Uri... args) throws IOException {
            // Reads only args[0], so the task must be executed with a Uri, which the import path
            // always passes from the picker.
            String path = FileUtils.getPath(Model.getInstance().getApplication(), args[0]);
            if (path == null) {
                IOException e = new IOException("Invalid import file");
                Logger.getInstance().error(e);
                throw e;
            }
            return new File(path);
        }
    }

    /**
     * Lets the static ReminderSettingTask report the reminder type back without holding a
     * reference to the fragment.
     */
    private interface OnReminderSettingTaskExecuted {
        void onReminderSettingTaskExecuted(ReminderType reminderType);
    }
}
