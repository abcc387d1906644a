/* Stand-in for the ad SDK's GDT module (not served by any registry): the answer of GdtApkManager.checkApkType. */
package com.obraren.sceneadsdk.gdtcore.apk;

public interface GdtApkCallback {
    void onApkResult(GdtApkType.Type type);

    void onApkStatus(GdtApkType.Type type);
}
