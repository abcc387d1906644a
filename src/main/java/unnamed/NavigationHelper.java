/*
 * Forwards the command to SceneAdSdk.launch and drops its boolean result, so callers never learn
 * whether a handler took the command.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Opens a page from its launch command. */
public class NavigationHelper {

    public static void open(Context context, String command) {
        SceneAdSdk.launch(context, command);
    }
}
