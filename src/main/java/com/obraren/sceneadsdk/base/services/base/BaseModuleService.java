/*
 * Gives module services an init hook that does nothing unless a subclass overrides it.
 */
package com.obraren.sceneadsdk.base.services.base;

import android.app.Application;

/**
 * Base of the module services, each initialised with the application at start.
 */
public abstract class BaseModuleService {

    public void init(Application application) {
    }
}
