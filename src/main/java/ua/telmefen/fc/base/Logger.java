package ua.telmefen.fc.base;

import android.content.Context;
import android.util.Log;

import ua.telmefen.fc.analytics.Analytics;

/**
 * This class intended for logging various information.
 */
public class Logger {

    private static final String LOG_TAG = "FitCalc";

    private static final Logger INSTANCE;

    private boolean mLoggingEnabled;

    static {
        // Built at class load, so the first use of Logger must happen after Model has its
        // configuration, or the constructor fails.
        INSTANCE = new Logger();
    }

    private Logger() {
        // The flag is read once. Later configuration changes do not affect this instance.
        mLoggingEnabled = Model.getInstance().getConfiguration().isLoggingEnabled();
    }

    /**
     * Get single instance of logger.
     *
     * @return logger instance.
     */
    public static Logger getInstance() {
        return INSTANCE;
    }

    /**
     * Log debug information.
     *
     * @param msg message to log.
     */
    public void debug(String msg) {
        if (mLoggingEnabled) {
            Log.d(LOG_TAG, msg);
        }
    }

    /**
     * Log information.
     *
     * @param msg message to log.
     */
    public void info(String msg) {
        if (mLoggingEnabled) {
            Log.i(LOG_TAG, msg);
        }
    }

    /**
     * Log information.
     *
     * @param msg       message to log.
     * @param throwable throwable to log.
     */
    public void info(String msg, Throwable throwable) {
        if (mLoggingEnabled) {
            Log.i(LOG_TAG, msg, throwable);
        }
    }

    /**
     * Log exception.
     *
     * @param ex exception.
     */
    public void error(Exception ex) {
        // The overloads without a context fall back to the application held by Model.
        error(Model.getInstance().getApplication(), ex);
    }

    /**
     * Log error by exception and message.
     *
     * @param msg error message.
     * @param ex  exception.
     */
    public void error(String msg, Exception ex) {
        error(Model.getInstance().getApplication(), msg, ex);
    }

    /**
     * Log error.
     *
     * @param msg error message.
     */
    public void error(String msg) {
        error(Model.getInstance().getApplication(), msg);
    }

    /**
     * Log exception.
     *
     * @param context context.
     * @param ex      exception.
     */
    public void error(Context context, Exception ex) {
        // Only local logging depends on the flag. Exceptions always go to Analytics.
        if (mLoggingEnabled) {
            Log.e(LOG_TAG, ex.getMessage(), ex);
        }
        Analytics.getInstance().sendException(context, ex);
    }

    /**
     * Log error by exception and message.
     *
     * @param context   context.
     * @param msg error message.
     * @param ex  exception.
     */
    public void error(Context context, String msg, Exception ex) {
        if (mLoggingEnabled) {
            Log.e(LOG_TAG, msg, ex);
        }
        Analytics.getInstance().sendException(context, ex);
    }

    /**
     * Log error.
     *
     * @param context context.
     * @param msg error message.
     */
    public void error(Context context, String msg) {
        if (mLoggingEnabled) {
            // The message is wrapped in a GeneralException so that a stack trace is logged and
            // Analytics receives an exception. The two calls create separate instances.
            Log.e(LOG_TAG, msg, new GeneralException(msg));
        }
        Analytics.getInstance().sendException(context, new GeneralException(msg));
    }
}
