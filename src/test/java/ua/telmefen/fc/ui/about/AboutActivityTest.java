package ua.telmefen.fc.ui.about;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import ua.telmefen.fc.R;
import ua.telmefen.fc.preferences.RateOnGooglePlayPreferences;
import ua.telmefen.fc.ui.activities.AboutActivity;
import ua.telmefen.fc.ui.activities.IntroActivity;
import ua.telmefen.fc.ui.activities.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity mActivity;
    private ListView mList;

    @Before
    public void open() {
        mActivity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        mList = (ListView) mActivity.findViewById(R.id.about_list);
    }

    private String label(int position) {
        // getView builds a new detached row for the position on each call, so label and tap work
        // whether or not the row is on screen.
        return ((TextView) mList.getAdapter().getView(position, null, mList).findViewById(R.id.about_item_text))
                .getText().toString();
    }

    /** Taps a row and returns the activity it started. */
    private Intent tap(int position) {
        // The click goes to the detached row itself and not through the list's item click
        // listener. A row only starts something here if its view handles its own clicks.
        mList.getAdapter().getView(position, null, mList).performClick();
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void listsTheRowsAndTheCopyright() {
        ListAdapter adapter = mList.getAdapter();
        String[] labels = {"Application", "Version 1.9", "Rate on Google Play", "Product tour", "Share",
                "Developer", "Telmefen - developer.example"};
        // Seven rows mix labels and links; position 5 is a label and position 6 is its link.
        assertEquals(labels.length, adapter.getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], label(i));
        }
        // The first two rows are disabled, while the rate row at position 2 can be tapped.
        assertFalse(adapter.isEnabled(0));
        assertFalse(adapter.isEnabled(1));
        assertTrue(adapter.isEnabled(2));
        // The year is read from the calendar when the test runs, so the expected text follows the
        // current year.
        assertEquals("\u00a9 " + Calendar.getInstance().get(Calendar.YEAR) + " Telmefen",
                ((TextView) mActivity.findViewById(R.id.about_copyright)).getText().toString());
    }

    @Test
    public void rateOpensTheMarketAndStopsAsking() {
        Intent market = tap(2);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=ua.telmefen.fc", market.getData().toString());
        // Tapping rate also saves NEVER as the launch time, so the rating prompt stops.
        assertEquals(RateOnGooglePlayPreferences.NEVER, RateOnGooglePlayPreferences.readLaunchTime());
    }

    @Test
    public void productTourOpensTheIntro() {
        assertEquals(IntroActivity.class.getName(), tap(3).getComponent().getClassName());
    }

    @Test
    public void shareOpensTheChooser() {
        Intent chooser = tap(4);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the shared text is fixed: it must finish with the market link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=ua.telmefen.fc"));
    }

    @Test
    public void developerLinkOpensTheSite() {
        Intent site = tap(6);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://developer.example", site.getData().toString());
    }

    @Test
    public void drawerAboutRowOpensTheAbout() {
        // Position 7 of the settings drawer is the about row; performItemClick gets that value as
        // both position and id.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ListView) settings.findViewById(R.id.drawer_list)).performItemClick(null, 7, 7);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
