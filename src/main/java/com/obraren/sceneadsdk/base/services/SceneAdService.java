/*
 * Answers the module settings from fixed values and from what SceneAdSdk stored at init. Each call
 * reads SceneAdSdk's static state anew, so a later init is seen.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.utils.BuildFlags;

/**
 * The ad SDK's settings: the build's debug flag and what the app gave {@link SceneAdSdk#init}. The app sets no
 * product id and keeps the android id.
 */
public class SceneAdService implements IModuleSceneAdService {

    @Override
    public boolean isDebug() {
        return BuildFlags.isDebug();
    }

    @Override
    public String getPrdId() {
        return null;
    }

    @Override
    public boolean isDisableAndroidId() {
        return false;
    }

    @Override
    public Application getApplication() {
        // Null until SceneAdSdk.init has run.
        return SceneAdSdk.getApplication();
    }

    @Override
    public String getAk() {
        // Before init, params is null, and both key getters return null instead of throwing.
        SceneAdParams params = SceneAdSdk.getParams();
        return params == null ? null : params.getAk();
    }

    @Override
    public String getSk() {
        SceneAdParams params = SceneAdSdk.getParams();
        return params == null ? null : params.getSk();
    }
}
