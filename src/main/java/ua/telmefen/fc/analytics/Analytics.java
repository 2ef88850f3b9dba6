package ua.telmefen.fc.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Model;

/**
 * Sends screens, events and exceptions to Google Analytics, when analytics is enabled in the
 * configuration.
 */
public class Analytics {

    private static Analytics sInstance;

    private Tracker mTracker;

    private Analytics() {
    }

    /**
     * Get the single analytics instance.
     *
     * @return the analytics.
     */
    public static synchronized Analytics getInstance() {
        if (sInstance == null) {
            sInstance = new Analytics();
        }
        return sInstance;
    }

    /**
     * Create the tracker. Model must be initialized first.
     */
    public void initTracker() {
        if (Model.getInstance().getConfiguration().isAnalyticsEnabled()) {
            Context context = Model.getInstance().getApplication();
            mTracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.config_analytics_tracking_id));
            mTracker.enableExceptionReporting(true);
        }
    }

    /**
     * Send a screen view.
     *
     * @param screenName the screen's name.
     */
    public void sendScreenView(String screenName) {
        if (isEnabled()) {
            mTracker.setScreenName(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Send an event with no label.
     */
    public void sendEvent(String screenName, String category, String action) {
        sendEvent(screenName, new HitBuilders.EventBuilder().setCategory(category).setAction(action));
    }

    /**
     * Send an event with a label.
     */
    public void sendEvent(String screenName, String category, String action, String label) {
        sendEvent(screenName, new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label));
    }

    /**
     * Send an event with a label and a value.
     */
    public void sendEvent(String screenName, String category, String action, String label, long value) {
        sendEvent(screenName, new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value));
    }

    /**
     * Send a non-fatal exception.
     *
     * @param context the context that the exception's description is made in.
     * @param ex      the exception.
     */
    public void sendException(Context context, Exception ex) {
        if (isEnabled()) {
            String description = new StandardExceptionParser(context, null).getDescription(Thread.currentThread().getName(), ex);
            mTracker.send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(false).build());
        }
    }

    private void sendEvent(String screenName, HitBuilders.EventBuilder builder) {
        if (isEnabled()) {
            mTracker.setScreenName(screenName);
            mTracker.send(builder.build());
        }
    }

    private boolean isEnabled() {
        // initTracker makes the tracker only when analytics is enabled in the configuration.
        return mTracker != null;
    }
}
