package ua.telmefen.fc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.Deque;

import ua.telmefen.fc.ui.activities.LauncherActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher, as the device would, and prints the activity on screen and the
 * texts it shows. Not part of the test suite: run it with the README's start command. The system
 * property fc.click names view ids (comma-separated) to click on the way, e.g. intro_skip_btn.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final Deque<Activity> mStack = new ArrayDeque<>();

    @Test
    public void start() {
        mStack.push(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        settle();
        for (String idName : System.getProperty("fc.click", "").split(",")) {
            if (idName.trim().isEmpty()) continue;
            Activity top = mStack.peek();
            int id = top.getResources().getIdentifier(idName.trim(), "id", top.getPackageName());
            System.out.println("click " + idName.trim());
            top.findViewById(id).performClick();
            settle();
        }
        Activity top = mStack.peek();
        System.out.println("On screen: " + top.getClass().getName());
        print(top.getWindow().getDecorView());
    }

    /**
     * Starts what the top activity started and hands results back to the activity that asked.
     */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowLooper.idleMainLooper();
            Activity top = mStack.peek();
            ShadowActivity shadow = shadowOf(top);
            Intent next = shadow.getNextStartedActivity();
            if (top.isFinishing() && mStack.size() > 1) {
                mStack.pop();
                Activity parent = mStack.peek();
                shadowOf(parent).receiveResult(top.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                changed = true;
            } else if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    if (top.isFinishing()) mStack.pop();
                    mStack.push(Robolectric.buildActivity(cls, next).setup().get());
                    changed = true;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
