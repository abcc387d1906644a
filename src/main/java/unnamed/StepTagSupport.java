/*
 * Keeps three static flags and pushes the step-tag flag to the web page message channel once both
 * halves of a handshake are set. The message is sent only after step support has been reported and
 * web notification has been enabled, whichever of the two setters runs second. reset clears all
 * three flags.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 通知内页是否支持步数标签
 */
public class StepTagSupport {
    private static boolean stepTagEnabled = false;
    private static boolean webNotifyEnabled = false;
    private static boolean stepSupported = false;

    public static void setWebNotifyEnabled(boolean enabled) {
        webNotifyEnabled = enabled;

        // Sends only if setStepSupport has already run, so an early call just records the flag.
        if (stepSupported) {
            SceneAdSdk.notifyWebPageMessage("AppIsSupportStepTag", "" + stepTagEnabled);
        }
    }

    public static void setStepSupport(boolean supported, boolean enabled) {
        stepSupported = supported;
        stepTagEnabled = enabled;

        // Sends only if web notification was enabled first, so the page receives the value
        // whichever setter runs later.
        if (webNotifyEnabled) {
            SceneAdSdk.notifyWebPageMessage("AppIsSupportStepTag", "" + stepTagEnabled);
        }
    }

    public static void reset() {
        stepSupported = false;
        webNotifyEnabled = false;
        stepTagEnabled = false;
    }
}
