/*
 * Starts the ad SDK with the tool layer's application and with parameters that name MainActivity
 * as the screen it opens. It must run after ToolManager holds the application.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.bucket.ToolManager;
import com.quavafen.stepaward.module.main.MainActivity;

/** What starts with the main screen: the ad SDK, which opens the main screen for its launch commands. */
public class AppInitializer {

    public static void initialize() {
        SceneAdSdk.init(ToolManager.getApplication(), new SceneAdParams(MainActivity.class));
    }
}
