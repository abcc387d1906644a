/*
 * Starts the app's services in a fixed order when the process begins. It hands WorkManager a
 * default configuration, so WorkManager is set up on first use rather than at start.
 */
package com.quavafen.stepaward;

import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.obraren.sceneadsdk.base.services.IModuleInsideGuideService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.tool.bucket.LaunchConfig;
import com.obraren.tool.bucket.ToolManager;
import com.quavafen.stepaward.module.step.StepWorkHelper;

import net.talrolor.BaseApp;

import unnamed.WechatAccountManager;

/**
 * The application: starts the tool layer (BaseApp registers the screen monitor) and initialises WorkManager on demand.
 */
public class StepAwardApp extends BaseApp implements Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        // FLAG_DEBUGGABLE is one bit of the flags mask: the build counts as debug only when that
        // bit is set, and only then is logging turned on.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // ToolManager is started before the rest, because code such as CommonABTestManager and
        // NetworkUtil reads the application from it.
        ToolManager.init(this, LaunchConfig.LaunchConfigBuilder.create().setLogEnabled(debug).build());
        WechatAccountManager.init(this);
        StepWorkHelper.schedulePeriodicWork(this);
        ModuleService.getService(IModuleInsideGuideService.class).init(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings only; through Configuration.Provider, WorkManager builds itself from
        // this on demand.
        return new Configuration.Builder().build();
    }
}
