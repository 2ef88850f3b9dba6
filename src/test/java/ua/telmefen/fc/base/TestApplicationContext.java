package ua.telmefen.fc.base;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ua.telmefen.fc.analytics.Analytics;
import ua.telmefen.fc.database.FitCalcDbHelper;
import ua.telmefen.fc.database.FitCalcDbManager;

/**
 * The application that Robolectric uses in tests in place of {@link ApplicationContext} (it loads
 * "Test" + the manifest's application class by name). Robolectric keeps the app's static singletons
 * from one test to the next, while every test gets a new application and a new data folder, so the
 * singletons that hold the application, the database or a shown snackbar are dropped before the app
 * starts again.
 */
public class TestApplicationContext extends ApplicationContext implements TestLifecycleApplication {

    private static final String SNACKBAR_MANAGER = "android.support.design.widget.SnackbarManager";

    @Override
    public void onCreate() {
        clear(FitCalcDbManager.class, "sInstance");
        clear(FitCalcDbHelper.class, "sInstance");
        clear(Analytics.class, "sInstance");
        // A snackbar left showing by an earlier test would keep the next one waiting in the queue.
        clear(SNACKBAR_MANAGER, "sSnackbarManager");
        super.onCreate();
    }

    private static void clear(Class<?> cls, String name) {
        clear(cls.getName(), name);
    }

    private static void clear(String className, String name) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
