package ua.telmefen.fc.base;

import android.app.Application;

/**
 * Holds the application and its configuration for the classes that have no context of their own.
 */
public class Model {

    private static Model sInstance;

    private Application mApplication;

    private Config mConfiguration;

    private Model() {
    }

    /**
     * Get the single model instance.
     *
     * @return the model.
     */
    public static synchronized Model getInstance() {
        if (sInstance == null) {
            sInstance = new Model();
        }
        return sInstance;
    }

    /**
     * Keep the application and build the configuration from it.
     *
     * @param application the running application.
     */
    public void initialize(Application application) {
        mApplication = application;
        mConfiguration = new Config(application);
    }

    /**
     * Get the application.
     *
     * @return the application given to {@link #initialize(Application)}.
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * Get the configuration of the app.
     *
     * @return the configuration.
     */
    public Config getConfiguration() {
        return mConfiguration;
    }
}
