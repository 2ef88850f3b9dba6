/*
 * Exercises the settings screen in Robolectric. open() starts the activity with async tasks run
 * inline and keeps its SettingsFragment. The helpers tap preference rows through the fragment's
 * ListView, pick entries in list dialogs and read snackbars. The export helpers walk the storage
 * permission request, then the document picker result. Call order matters: Robolectric's
 * getNextStarted* getters remove the intent they return. So answerExportRequest consumes the
 * permission dialog's intent, which leaves the picker intent next for exportTo, and a null from
 * the queue proves nothing more was started.
 */
package ua.telmefen.fc.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.database.FitCalcDbManager;
import ua.telmefen.fc.preferences.settings.EnergySettings;
import ua.telmefen.fc.preferences.settings.LiquidSettings;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;
import ua.telmefen.fc.preferences.settings.ThemeSettings;
import ua.telmefen.fc.ui.activities.AboutActivity;
import ua.telmefen.fc.ui.activities.SettingsActivity;
import ua.telmefen.fc.ui.fragments.SettingsFragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    /**
     * Both are set in open() before each test and read by every helper.
     */
    private SettingsActivity mActivity;
    private SettingsFragment mFragment;

    @Before
    public void open() throws Exception {
        // Background work runs at once, its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create through resume, so the fragment's preference list is built when
        // open() continues.
        mActivity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The inline task still posts its result to the main looper; idling delivers it before the
        // fragment is fetched.
        ShadowLooper.idleMainLooper();
        mFragment = (SettingsFragment) mActivity.getFragmentManager().findFragmentById(R.id.content);
        // The app copies its database on first use, as the other screens do before settings.
        FitCalcDbManager.getInstance().getDatabase();
    }

    private Preference pref(int keyResId) {
        // Preference keys are string resources, so lookups go through getString.
        return mFragment.findPreference(mActivity.getString(keyResId));
    }

    /** Taps the preference's row in the settings list. */
    private void click(Preference preference) {
        // The preference fragment shows its rows in android.R.id.list, so a tap is simulated as a
        // click on the list item.
        ListView list = (ListView) mFragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with the Preference object, so the click reaches the
            // same instance the fragment handles.
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens a list preference and picks one of its entries. */
    private void choose(ListPreference preference, int index) {
        click(preference);
        // The list preference opens an alert dialog; clickOnItem selects the entry at that
        // position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    private CharSequence latestDialogMessage() {
        // This returns the most recent dialog of any kind, so when no warning opens, it is the
        // unit chooser's own dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    private String snackbarText() {
        // The snackbar's text view comes from the design support library's id, not the app's.
        return ((TextView) mActivity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /** Taps Export data and answers the storage permission request as the user would. */
    private void answerExportRequest(int result) {
        click(pref(R.string.pref_key_data_export));
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        // Export must ask for exactly the storage write permission, with nothing else in the
        // request.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The system's permission dialog opens, the user answers it.
        assertEquals(request.requestCode, shadowOf(mActivity).getNextStartedActivityForResult().requestCode);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The permission is granted only on the granted path, so a later permission check
            // agrees with the result delivered below.
            shadowOf(mActivity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        // The system callback is delivered by hand with the chosen result.
        mActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        ShadowLooper.idleMainLooper();
    }

    private void exportTo(File target) {
        answerExportRequest(PackageManager.PERMISSION_GRANTED);
        // After a grant, the next activity started for result has to be the document picker.
        Intent pick = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
        // Returning a file Uri as the picker's result makes the activity start writing there.
        shadowOf(mActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        ShadowLooper.idleMainLooper();
    }

    private File databaseFile() {
        // The database file's name comes from the model configuration, and the path is resolved by
        // the activity.
        return mActivity.getDatabasePath(Model.getInstance().getConfiguration().getDatabaseName());
    }

    @Test
    public void drawerSettingsRowOpensTheSettings() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ((ListView) about.findViewById(R.id.drawer_list)).performItemClick(null, 6, 6);
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // The settings activity is built from the intent the drawer sent, as the system would.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.content) instanceof SettingsFragment);
    }

    @Test
    public void changingAUnitSavesItAndWarns() {
        String warning = mActivity.getString(R.string.pref_measurement_change_dialog_msg);
        ListPreference measurement = (ListPreference) pref(R.string.pref_key_measurement);
        // Index 1 is expected to be the pounds-and-feet entry.
        choose(measurement, 1);
        assertEquals("POUNDS_AND_FEETS", MeasurementSettings.readPreferenceValue());
        // The summary follows the chosen entry's label.
        assertEquals(mActivity.getString(R.string.pref_measurement_pd), measurement.getSummary().toString());
        // A unit change opens a warning dialog after the chooser closes.
        assertEquals(warning, latestDialogMessage());

        choose((ListPreference) pref(R.string.pref_key_liquids), 1);
        assertEquals("OUNCE", LiquidSettings.readPreferenceValue());
        choose((ListPreference) pref(R.string.pref_key_energy), 1);
        assertEquals("KILOJOULES", EnergySettings.readPreferenceValue());
        // Changing the energy unit shows the same warning.
        assertEquals(warning, latestDialogMessage());

        // Picking the unit already saved does not warn again.
        choose(measurement, 1);
        // Picking the saved value again leaves the chooser as the latest dialog, so its message is
        // not the warning.
        assertNotEquals(warning, latestDialogMessage());
    }

    @Test
    public void exportWritesTheDatabaseToThePickedFile() throws Exception {
        File target = new File(mTemp.getRoot(), "export.db");
        exportTo(target);
        // The export must match the database byte for byte.
        assertArrayEquals(Files.readAllBytes(databaseFile().toPath()), Files.readAllBytes(target.toPath()));
        assertEquals(mActivity.getString(R.string.pref_data_export_success), snackbarText());
    }

    @Test
    public void exportToAnUnwritablePlaceShowsTheFailure() {
        // The target is a directory, so writing to it fails and the failure snackbar is expected.
        exportTo(mTemp.getRoot());
        assertEquals(mActivity.getString(R.string.pref_data_export_fail), snackbarText());
    }

    @Test
    public void exportWithThePermissionDeniedSaysSo() {
        answerExportRequest(PackageManager.PERMISSION_DENIED);
        // With the permission denied, no picker is started.
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());
        assertEquals(mActivity.getString(R.string.pref_data_no_permissions), snackbarText());
    }

    @Test
    public void exportWithoutAPickerGoesToDownloads() throws Exception {
        // The permission is granted up front because the old-SDK path makes no request here.
        shadowOf(mActivity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creating the folder lets the export write its file; the assertions below expect exactly
        // one file there.
        downloads.mkdirs();
        // Before KitKat there is no file picker: the task runs with no place given.
        int sdk = Build.VERSION.SDK_INT;
        // Lowering SDK_INT through reflection takes the path with no picker; finally restores it
        // even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        try {
            click(pref(R.string.pref_key_data_export));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The export's result is posted to the looper, so the snackbar and the file are only
        // checked after idling.
        ShadowLooper.idleMainLooper();

        File[] exported = downloads.listFiles();
        assertEquals(1, exported.length);
        // The exported name is the database file name followed by an underscore and a suffix.
        assertTrue(exported[0].getName().startsWith(databaseFile().getName() + "_"));
        assertArrayEquals(Files.readAllBytes(databaseFile().toPath()), Files.readAllBytes(exported[0].toPath()));
        assertEquals(mActivity.getString(R.string.pref_data_export_success_downloads), snackbarText());
    }

    @Test
    public void proItemsOpenTheGoToProDialog() {
        // The theme is remembered so the end of the test can show that the Themes item changed
        // nothing.
        String theme = ThemeSettings.readPreference();
        int[] proKeys = {R.string.pref_key_themes, R.string.pref_key_water, R.string.pref_key_food,
                R.string.pref_key_workout, R.string.pref_key_data_import};
        for (int key : proKeys) {
            // Each of the five pro-only keys should open the same go-to-pro dialog, whatever it
            // leads to in the full version.
            click(pref(key));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(mActivity.getString(R.string.dialog_go_to_pro_title), shadowOf(dialog).getTitle());
            // The positive button is expected to open the pro app's market page.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            Intent market = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            // The page is addressed by the package name held in the app_pro_package string.
            assertEquals("market://details?id=" + mActivity.getString(R.string.app_pro_package),
                    market.getData().toString());
        }
        // Nothing but the market page opened: no picker, no theme change.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        // The theme preference is unchanged after tapping Themes.
        assertEquals(theme, ThemeSettings.readPreference());
    }
}
