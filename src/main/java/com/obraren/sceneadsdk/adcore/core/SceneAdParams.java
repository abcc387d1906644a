package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;

/**
 * Settings the app gives {@link SceneAdSdk}.
 */
public class SceneAdParams {

    private final Class<? extends Activity> mainActivityClass;

    public SceneAdParams(Class<? extends Activity> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }
}
