/*
 * A no-op IComponentService. Every setter and command discards its arguments, and isInitialized
 * always answers false. Callers can therefore hold a non-null service and call it freely when no
 * plug-in is loaded.
 */
package unnamed;

import android.app.Application;

import com.tt.union.IComponentService;

/**
 * The component service used when no plug-in is loaded: it does nothing.
 */
public class EmptyComponentService implements IComponentService {

    @Override
    public void updateTestMode(boolean testMode) {
    }

    @Override
    public void requestConfigForce(int force) {
    }

    @Override
    public void setOAEnabled(boolean enabled) {
    }

    /**
     * Returns false on every call, because init here records nothing.
     */
    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean doubleInterval) {
    }

    /**
     * All arguments are ignored, so nothing is set up and isInitialized stays false.
     */
    @Override
    public void init(Application application, String appId, String appKey, String channel, boolean manualInitialize, int view) {
    }

    /**
     * No lifecycle callbacks are registered on the application.
     */
    @Override
    public void registerCallbacks(Application application) {
    }

    /**
     * The handler is dropped, so it is never called back. The same holds for the test, auto-start
     * and time-task handlers below.
     */
    @Override
    public void setShownCountHandler(IShownCountHandler handler) {
    }

    @Override
    public void setTestHandler(ITestHandler handler) {
    }

    @Override
    public void setSysShowFlowAD(boolean show) {
    }

    @Override
    public void setSysShowSplashAd(boolean show) {
    }

    @Override
    public void setAutoStartHandler(IAutoStartHandler handler) {
    }

    @Override
    public void setIsInstallGuideEnable(boolean enabled) {
    }

    @Override
    public void setForegroundEnable(boolean enabled) {
    }

    @Override
    public void setIsDoubleDelayInitTime(boolean doubleDelay) {
    }

    @Override
    public void setRandomUrlEnable(boolean enabled) {
    }

    @Override
    public void setNewSceneOSEnable(boolean enabled) {
    }

    @Override
    public void useCustomLockScreenStyle() {
    }

    @Override
    public void setWallpaperServiceName(String name) {
    }

    @Override
    public void setTimeTaskHandler(ITimeTaskHandler handler) {
    }

    @Override
    public void setIsHalfTimes(boolean halfTimes) {
    }

    @Override
    public void setWriteLogFile(boolean writeLogFile) {
    }

    /**
     * No test result report is sent.
     */
    @Override
    public void testPageResultReport() {
    }

    @Override
    public void setContentId(String id) {
    }

    @Override
    public void setLogcatEnabled(boolean enabled) {
    }

    @Override
    public void setSysCloseOldStyle(boolean closeOldStyle) {
    }

    /**
     * No config request is made through the scene SDK either.
     */
    @Override
    public void requestConfigBySceneSdk() {
    }
}
