/*
 * Follows the launcher through a first launch and a later launch, and steps through the intro
 * pager. Robolectric records started activities instead of running them. The intro is therefore
 * built by hand from the captured intent, and its result is passed back to the launcher with
 * receiveResult, which sends the launcher on to the rates screen.
 */
package ua.telmefen.fc.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ua.telmefen.fc.R;
import ua.telmefen.fc.preferences.LaunchPreferences;
import ua.telmefen.fc.ui.activities.IntroActivity;
import ua.telmefen.fc.ui.activities.LauncherActivity;
import ua.telmefen.fc.ui.activities.RatesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsIntroThenMyRates() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowActivity.IntentForResult intro = shadowOf(launcher.get()).getNextStartedActivityForResult();
        assertEquals(IntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        // The launcher uses this request code to recognise the intro's result.
        assertEquals(IntroActivity.START_FIRST_ACTIVITY_REQUEST_CODE, intro.requestCode);

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro.intent).setup().get();
        introActivity.findViewById(R.id.intro_skip_btn).performClick();
        assertTrue(introActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(introActivity).getResultCode());

        // Passing back the same intent with RESULT_OK mimics the intro returning. The launcher
        // then starts the rates screen with the extra set, and finishes.
        shadowOf(launcher.get()).receiveResult(intro.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(RatesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(RatesActivity.EXTRA_RATE_IF_NEEDED, false));
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightOn() {
        // A saved later launch time makes the launcher skip the intro.
        LaunchPreferences.saveLaunchTime(LaunchPreferences.SECOND_LAUNCH);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RatesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void introNextTurnsIntoDoneOnTheLastPage() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.intro_viewpager);
        Button next = (Button) intro.findViewById(R.id.intro_next_btn);
        // Two clicks move from page 0 to page 2, the last page, where the next button shows the
        // done text and skip is hidden. A third click finishes with RESULT_OK, the same result
        // skip gives.
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(intro.getString(R.string.intro_done), next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.intro_skip_btn).getVisibility());
        next.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
    }
}
