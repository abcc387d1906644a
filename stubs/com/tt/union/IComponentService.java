// Stand-in for the plug-in interface of the OS component (loaded by unnamed.ComponentFacade): settings, handlers and init.
package com.tt.union;

import android.app.Application;

public interface IComponentService {

    interface IShownCountHandler {
    }

    interface ITestHandler {
    }

    interface IAutoStartHandler {
    }

    interface ITimeTaskHandler {
    }

    void updateTestMode(boolean testMode);

    void requestConfigForce(int force);

    void setOAEnabled(boolean enabled);

    boolean isInitialized();

    void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean doubleInterval);

    void init(Application application, String appId, String appKey, String channel, boolean manualInitialize, int view);

    void registerCallbacks(Application application);

    void setShownCountHandler(IShownCountHandler handler);

    void setTestHandler(ITestHandler handler);

    void setSysShowFlowAD(boolean show);

    void setSysShowSplashAd(boolean show);

    void setAutoStartHandler(IAutoStartHandler handler);

    void setIsInstallGuideEnable(boolean enabled);

    void setForegroundEnable(boolean enabled);

    void setIsDoubleDelayInitTime(boolean doubleDelay);

    void setRandomUrlEnable(boolean enabled);

    void setNewSceneOSEnable(boolean enabled);

    void useCustomLockScreenStyle();

    void setWallpaperServiceName(String name);

    void setTimeTaskHandler(ITimeTaskHandler handler);

    void setIsHalfTimes(boolean halfTimes);

    void setWriteLogFile(boolean writeLogFile);

    void testPageResultReport();

    void setContentId(String id);

    void setLogcatEnabled(boolean enabled);

    void setSysCloseOldStyle(boolean closeOldStyle);

    void requestConfigBySceneSdk();
}
