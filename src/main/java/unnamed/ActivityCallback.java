/*
 * Callback invoked with the application and the activity that is ready.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public interface ActivityCallback {
    void onActivityReady(Application application, Activity activity);
}
