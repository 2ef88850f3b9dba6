/*
 * Robolectric checks of the navigation drawer, the info menu item and the ad banner. The drawer
 * rows are clicked through the ListView, and the class that each click starts is read from the
 * activity's shadow. The banner test builds a dashboard, pauses and resumes it, then counts the
 * banner views in its content container.
 */
package ua.telmefen.fc.ui.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.activities.DashboardActivity;
import ua.telmefen.fc.ui.activities.AboutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Clicks the row with a null view and an id equal to its position, then returns the class name
     * of the activity that was started, or null if none. getNextStartedActivity takes the intent
     * off the shadow's queue, so each pick sees only the activity its own click started.
     */
    private static String pick(Activity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(null, position, position);
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void eachDrawerRowAndTheInfoItemOpenTheirScreen() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        // Rows 0 to 7 are clicked in turn on the same dashboard instance.
        for (int position = 0; position < 8; position++) {
            opened.add(pick(dashboard, position));
        }
        String pkg = "ua.telmefen.fc.ui.activities.";
        // the dashboard's own row and the divider start nothing
        assertEquals(Arrays.asList(null, pkg + "RatesActivity", pkg + "CounterActivity", pkg + "FoodsActivity",
                pkg + "CalculatorsActivity", null, pkg + "SettingsActivity", pkg + "AboutActivity"), opened);
        // On another screen, row 0 leads back to the dashboard, while on the dashboard itself it
        // starts nothing.
        assertEquals(DashboardActivity.class.getName(),
                pick(Robolectric.buildActivity(AboutActivity.class).setup().get(), 0));

        // The info item is handled, returning true, and it opens AboutActivity.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menu_info)));
        assertEquals(pkg + "AboutActivity", shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void footerBannerIsAddedOnceUnderTheContent() {
        // A precondition: with ads disabled in the config no banner would exist and the checks
        // below would not apply.
        assertTrue(RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.config_admob_enabled));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // A second pause and resume cycle shows that resuming does not add another banner.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.content_container);
        // The banner must be the last child of the content container and carry the configured unit
        // id; the count then requires exactly one view with the adView id.
        AdView banner = (AdView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(R.id.adView, banner.getId());
        assertEquals(controller.get().getString(R.string.config_admob_unit_id), banner.getAdUnitId());
        int banners = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getId() == R.id.adView) banners++;
        }
        assertEquals(1, banners);
    }
}
