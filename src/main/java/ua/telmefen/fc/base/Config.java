package ua.telmefen.fc.base;

import android.content.Context;

import ua.telmefen.fc.R;

/**
 * Create an abstraction class that the caller can get the configuration of the app from.
 */
public class Config {

    /**
     * The resources are read on every call and never cached, so values follow the current resource
     * configuration.
     */
    private Context mContext;

    /**
     * Constructor to initialize config.
     *
     * @param context the application context.
     */
    Config(Context context) {
        // The constructor is package-private, so only classes in this package can build a Config.
        this.mContext = context;
    }

    /**
     * Check whether admob is enabled or not.
     *
     * @return true if admob is enabled, false otherwise.
     */
    public boolean isAdmobEnabled() {
        // Boolean resources can be overridden per build variant or resource qualifier without code
        // changes.
        return mContext.getResources().getBoolean(R.bool.config_admob_enabled);
    }

    /**
     * Check whether analytics is enabled or not.
     *
     * @return true if analytics is enabled, false otherwise.
     */
    public boolean isAnalyticsEnabled() {
        return mContext.getResources().getBoolean(R.bool.config_analytics_enabled);
    }


    /**
     * Get Admob ID.
     *
     * @return Admob ID.
     */
    public String getAdmobId() {
        return mContext.getResources().getString(R.string.config_admob_unit_id);
    }

    /**
     * Get database name.
     *
     * @return database name.
     */
    public String getDatabaseName() {
        // Context.getString reads the same resources as getResources().getString.
        return mContext.getString(R.string.config_db_name);
    }

    /**
     * Get database's version.
     *
     * @return database version.
     */
    public int getDatabaseVersion() {
        // Comes from an integer resource, so a version change means editing that resource value.
        return mContext.getResources().getInteger(R.integer.config_db_version);
    }

    /**
     * Check whether logging enabled or not.
     *
     * @return true if logging enabled, false otherwise.
     */
    public boolean isLoggingEnabled() {
        return mContext.getResources().getBoolean(R.bool.config_logging_enabled);
    }

}
