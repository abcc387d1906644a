/*
 * Holds the app's main activity class and an optional key id and secret, unchanged after
 * construction. SceneAdService reads the key pair back through SceneAdSdk.getParams.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;

/**
 * Settings the app gives {@link SceneAdSdk}.
 */
public class SceneAdParams {

    private final Class<? extends Activity> mainActivityClass;
    private final String ak;
    private final String sk;

    /**
     * Leaves the key id and secret null, so SceneAdService reports both as null.
     */
    public SceneAdParams(Class<? extends Activity> mainActivityClass) {
        this(mainActivityClass, null, null);
    }

    /** With the key id and secret that sign the SDK's requests. */
    public SceneAdParams(Class<? extends Activity> mainActivityClass, String ak, String sk) {
        this.mainActivityClass = mainActivityClass;
        this.ak = ak;
        this.sk = sk;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public String getAk() {
        return ak;
    }

    public String getSk() {
        return sk;
    }
}
