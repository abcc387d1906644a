/* Stand-in for the ad SDK's GDT module (not served by any registry): checks for ad apps downloaded but not installed; nothing is downloaded here, so there is none. */
package com.obraren.sceneadsdk.gdtcore.apk;

public class GdtApkManager {

    public static void checkApkType(GdtApkCallback callback) {
        callback.onApkResult(GdtApkType.Type.NO_APP);
    }
}
