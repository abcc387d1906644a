/*
 * Holds the Application and LaunchConfig in static fields and runs the start-up routine that fills
 * them. init stores both, then initializes MMKV and ARouter, turning on ARouter's logging first
 * when BuildFlags.isDebug is true. It schedules WebInitializer for 2000 ms later, registers the
 * activity lifecycle tracker, initializes networking, schedules crash reporting 1000 ms later only
 * in debug, and adds an ActivityStateListener. getConfig and getApplication return null until init
 * has run.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.zensaza.app.StringCipher;
import com.obraren.tool.network.NetworkInitializer;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.BuildFlags;
import com.obraren.tool.utils.DelayedTaskRunner;
import com.obraren.tool.web.WebInitializer;

import unnamed.ActivityLifecycleTracker;
import unnamed.ActivityStateListener;

public class ToolManager {

    private static LaunchConfig config;
    public static String getName() {
        return StringCipher.decrypt("");
    }
    public static int getVersionCode() {
        return  BucketBuildConfig.versionCode;
    }
    public static LaunchConfig getConfig() {
        return config;
    }

    private static Application application;

    public static Application getApplication(){
        return application;
    }

    public static void init(Application application, LaunchConfig config) {
        ToolManager.config = config;
        ToolManager.application = application;
        MMKV.initialize(application);


        // The debug state comes from the logEnabled of the most recently built LaunchConfig.
        // ARouter's logging switches are set before ARouter.init.
        if (BuildFlags.isDebug()) {
            // 打印日志
            ARouter.openLog();
            // 开启调试模式
            ARouter.openDebug();
            // 打印日志的时候打印线程堆栈
            ARouter.printStackTrace();
        }
        ARouter.init(application);
        DelayedTaskRunner.runDelayed(() -> WebInitializer.init(application), 2000L);

        ActivityLifecycleTracker.register(application);
        NetworkInitializer.init(application);
        if (BuildFlags.isDebug()) {
            DelayedTaskRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportSetup.install(application);
                }
            }, 1000);
        }



        ActivityLifecycleTracker.addListener(new ActivityStateListener());
    }
}
