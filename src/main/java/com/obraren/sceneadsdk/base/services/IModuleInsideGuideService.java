/*
 * Adds an init step to the guide functions of FunctionInsideGuide, so one interface both starts
 * the module and offers its functions.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;

import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;

/**
 * The install guide module: offers the install of other apps; the start initialises it with the application.
 */
public interface IModuleInsideGuideService extends FunctionInsideGuide {

    void init(Application application);
}
