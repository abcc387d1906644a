/*
 * Declares the read-only settings that modules use; SceneAdService answers them from the build
 * flags and SceneAdSdk's stored params.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;

/**
 * The ad SDK's settings as its modules read them.
 */
public interface IModuleSceneAdService {

    boolean isDebug();

    String getPrdId();

    boolean isDisableAndroidId();

    Application getApplication();

    /** The key id that signs the SDK's requests. */
    String getAk();

    /** The secret that signs the SDK's requests. */
    String getSk();
}
