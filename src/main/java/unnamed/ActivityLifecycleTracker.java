/*
 * Keeps the application in a static field so that later code can register lifecycle listeners on
 * it.
 */
package unnamed;

import android.app.Application;

/**
 * Hands the listeners of the tool layer the activity lifecycle of the application it was registered with.
 */
public class ActivityLifecycleTracker {
    private static Application application;

    public static void register(Application app) {
        application = app;
    }

    public static void addListener(Application.ActivityLifecycleCallbacks listener) {
        // register must run first. Before that the field is null, and this call throws.
        application.registerActivityLifecycleCallbacks(listener);
    }
}
