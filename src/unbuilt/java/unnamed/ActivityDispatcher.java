/*
 * Chooses a handler for an activity from its runtime class name and lets it act on that activity.
 * A name that matches neither the fixed launcher name nor the main activity class in SceneAdSdk's
 * params gets no handler, so dispatch does nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * activity的统一分发
 */
public class ActivityDispatcher {

    public static void dispatch(Activity activity) {
        ActivityHandler handler = findHandler(activity);
        if (null != handler) {
            handler.handle(activity);
        }
    }

    /**
     * 寻找合适的ActivityHandler
     */
    private static ActivityHandler findHandler(Activity activity) {
        ActivityHandler handler = null;
        String name = activity != null ? activity.getClass().getName() : "";
        // The fixed name is checked first, so a class that matches both names gets the
        // LauncherActivityHandler.
        if (TextUtils.equals(name, StringCipher.decrypt(""))) {
            handler = new LauncherActivityHandler();
        } else if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
            if(TextUtils.equals(SceneAdSdk.getParams().getMainActivityClass().getName(), name)){
                handler = new EmptyActivityCallback();
            }
        }
        return handler;
    }
}
