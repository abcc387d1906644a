/* Stand-in for the ad SDK's GDT module (not served by any registry): what GdtApkManager found. */
package com.obraren.sceneadsdk.gdtcore.apk;

public class GdtApkType {
    public enum Type {
        NO_APP
    }
}
