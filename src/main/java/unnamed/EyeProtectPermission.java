/*
 * Tracks two permission flags, overlay and accessibility, and sends the web page message
 * "finishAutoPermission" under "EyeProtectTag" through SceneAdSdk. The message goes out each time
 * either setter is called while both flags are true, not only when the second flag first becomes
 * true.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class EyeProtectPermission {
    private static boolean overlayGranted;
    private static boolean accessibilityGranted;

    public static void setOverlayGranted(boolean overlayGranted) {
        EyeProtectPermission.overlayGranted = overlayGranted;
        if (overlayGranted && accessibilityGranted) {
            SceneAdSdk.notifyWebPageMessage("EyeProtectTag", "finishAutoPermission");
        }
    }

    public static void setAccessibilityGranted(boolean accessibilityGranted) {
        EyeProtectPermission.accessibilityGranted = accessibilityGranted;
        if (accessibilityGranted && overlayGranted) {
            SceneAdSdk.notifyWebPageMessage("EyeProtectTag", "finishAutoPermission");
        }
    }

    /**
     * Clears both flags, so the message is sent again only after both are set true anew.
     */
    public static void reset() {
        overlayGranted = false;
        accessibilityGranted = false;
    }
}
