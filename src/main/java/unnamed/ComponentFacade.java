/*
 * Gives the app one static entry point to a component service that is obtained by reflection, with
 * EmptyComponentService used when that fails. Each setter either forwards at once, when
 * initialized is true, or wraps the same call in a Runnable and queues it. initSdk later runs
 * initPlugin, drains beforeInitTasks, calls the service's init and then drains pendingTasks, so
 * queued settings reach the service in the order each queue received them. The flag, the service
 * reference and both queues are static and shared by every caller. While the service is not yet
 * loaded, registerCallbacks also keeps a multi-process MMKV count of started activities.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tt.union.IComponentService;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards calls to the component service loaded by reflection; calls made before it is
 * loaded are queued and replayed on init.
 */
public class ComponentFacade {

    /**
     * Set lazily by getOrCreateService and not reset by any method here; once non-null, every
     * later call returns this same instance, whether it is the reflected service or the fallback.
     */
    public static IComponentService service = null;
    /**
     * Becomes true only after the reflective load in getOrCreateService succeeds, so it means the
     * service object exists, not that its init has run; setters use it to choose between calling
     * now and queueing.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    // run after the service's init
    public static CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    // run before the service's init
    public static CopyOnWriteArrayList<Runnable> beforeInitTasks = new CopyOnWriteArrayList<>();

    /**
     * Same forward-or-queue shape as the other setters: the argument is captured in the Runnable,
     * so the value given now is the one applied on replay, and two early calls with different
     * values are both replayed in order.
     */
    public static void setTestMode(final boolean testMode) {
        if (initialized.get()) {
            getOrCreateService().updateTestMode(testMode);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().updateTestMode(testMode);
                }
            });
        }
    }

    /**
     * Passes null in the first channel position and the caller's channel as the last argument, so
     * the given channel reaches initPlugin while the service's init receives null for its channel.
     * Both methods lock the class, so the nested call re-enters the same lock.
     */
    public static synchronized void init(Application application, String appId, String appKey, boolean manualInitialize, int view, String channel) {
        initSdk(application, appId, appKey, null, manualInitialize, view, channel);
    }

    public static void requestConfigForce(final int force) {
        if (initialized.get()) {
            getOrCreateService().requestConfigForce(force);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().requestConfigForce(force);
                }
            });
        }
    }

    public static void setOAEnabled(final boolean oaEnabled) {
        if (initialized.get()) {
            getOrCreateService().setOAEnabled(oaEnabled);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setOAEnabled(oaEnabled);
                }
            });
        }
    }

    /**
     * Returns false without loading the service; once it is loaded the service's own answer is
     * returned, which can still be false before its init has run.
     */
    public static boolean isInitialized() {
        if (initialized.get()) {
            return getOrCreateService().isInitialized();
        }
        return false;
    }

    public static void setDoubleIntervalWhenWallpaperAlive(final boolean doubleInterval) {
        if (initialized.get()) {
            getOrCreateService().setIsDoubleIntervalWhenWallpaperServiceAlive(doubleInterval);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setIsDoubleIntervalWhenWallpaperServiceAlive(doubleInterval);
                }
            });
        }
    }

    /**
     * The plugin is set up first, then beforeInitTasks run, then init, then pendingTasks. The
     * first task that calls getOrCreateService, or else the init line, loads the service and flips
     * initialized, so setters called after that point go straight to the service.
     */
    public static synchronized void initSdk(Application application, String appId, String appKey, String channel, boolean manualInitialize, int view, String channel2) {
        initPlugin(channel2);
        // Runs settings the service needs before init; each task loads the service on first use
        // through getOrCreateService.
        for (Runnable runnable : beforeInitTasks) {
            runnable.run();
        }
        // CopyOnWriteArrayList iterates a snapshot, so a task added while the loop runs is not run
        // by it and is removed by this clear() along with the rest.
        beforeInitTasks.clear();
        // When the reflective load failed, this init goes to the EmptyComponentService fallback.
        getOrCreateService().init(application, appId, appKey, channel, manualInitialize, view);
        // Replays queued setters after init in insertion order; a task that throws ends the loop,
        // so later tasks are not run and the list is not cleared.
        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }
        pendingTasks.clear();
    }

    /**
     * When the service is already loaded the call is simply forwarded. Otherwise the forward is
     * queued and an MMKV-backed count of started activities is kept, which stops changing once
     * initialized becomes true.
     */
    public static void registerCallbacks(Application application) {
        LogUtils.logd(com.zensaza.app.u525.ᜬ(""), com.zensaza.app.u525.ᜬ(""));
        if (initialized.get()) {
            getOrCreateService().registerCallbacks(application);

        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().registerCallbacks(application);
                }
            });

            String mmkvRootDir = application.getFilesDir().getAbsolutePath() + com.zensaza.app.u525.ᜬ("");
            // On API 19 MMKV gets an explicit root directory under the files directory and a
            // loader that loads its native library through ReLinker; on any other level the
            // default initialize(Context) is used.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                MMKV.initialize(mmkvRootDir, (String libName) ->
                        ReLinker.loadLibrary(application, libName));
            } else {
                MMKV.initialize(application);
            }

            // MULTI_PROCESS_MODE lets every process of the app read and write this one store, so
            // the count and flag are shared across processes.
            final MMKV mmkv = MMKV.mmkvWithID(com.zensaza.app.u525.ᜬ(""), MMKV.MULTI_PROCESS_MODE);

            // Only the main process, whose name equals the package name, resets the stored flag to
            // false and the count to 0, so a secondary process starting up does not wipe what the
            // main process recorded.
            if (application.getPackageName().equals(AppUtils.getCurProcessName(application))) {
                mmkv.putBoolean(com.zensaza.app.u525.ᜬ(""), false);
                mmkv.putInt(com.zensaza.app.u525.ᜬ(""), 0);
            }
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Once the service is loaded the listener stays registered but does nothing.
                    // Before that, each start writes the count plus one and sets the flag if it
                    // was false; a count of 0 becomes 1 and the flag turns true.
                    if (!getInitializedFlag().get()) {
                        boolean value = mmkv.getBoolean(com.zensaza.app.u525.ᜬ(""), false);
                        int count = mmkv.getInt(com.zensaza.app.u525.ᜬ(""), 0);
                        mmkv.putInt(com.zensaza.app.u525.ᜬ(""), ++count);
                        if (!value) {
                            mmkv.putBoolean(com.zensaza.app.u525.ᜬ(""), true);
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Mirrors onActivityStarted: each stop writes the count minus one, and the
                    // flag is cleared only when the result is 0 and the flag was true. Starting A
                    // and B, then stopping both, goes 1, 2, 1, 0 and leaves the flag false.
                    if (!getInitializedFlag().get()) {
                        boolean value = mmkv.getBoolean(com.zensaza.app.u525.ᜬ(""), false);
                        int count = mmkv.getInt(com.zensaza.app.u525.ᜬ(""), 0);
                        mmkv.putInt(com.zensaza.app.u525.ᜬ(""), --count);
                        if (count == 0 && value) {
                            mmkv.putBoolean(com.zensaza.app.u525.ᜬ(""), false);
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    /**
     * Returns the shared AtomicBoolean itself, so callers see later changes and can also set it.
     */
    public static AtomicBoolean getInitializedFlag() {
        return initialized;
    }

    public static void setShownCountHandler(final IComponentService.IShownCountHandler handler) {
        if (initialized.get()) {
            getOrCreateService().setShownCountHandler(handler);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setShownCountHandler(handler);
                }
            });
        }
    }

    public static void setTestHandler(final IComponentService.ITestHandler handler) {
        if (initialized.get()) {
            getOrCreateService().setTestHandler(handler);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setTestHandler(handler);
                }
            });
        }
    }

    public static void setSysShowFlowAD(final boolean showFlowAD) {
        if (initialized.get()) {
            getOrCreateService().setSysShowFlowAD(showFlowAD);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setSysShowFlowAD(showFlowAD);
                }
            });
        }
    }

    /**
     * Returns a fixed string; it does not read the channel passed to init.
     */
    public static String getChannel() {
        return com.zensaza.app.u525.ᜬ("");
    }

    public static void setSysShowSplashAd(final boolean sysShowSplashAd) {
        if (initialized.get()) {
            getOrCreateService().setSysShowSplashAd(sysShowSplashAd);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setSysShowSplashAd(sysShowSplashAd);
                }
            });
        }
    }

    /**
     * Calls a method found by reflection with the application from Utils.getApp(), the given name
     * and a fixed string. Any exception, including a missing class or method, is caught and
     * logged, so initSdk still goes on to the service's init.
     */
    public static void initPlugin(String activityName) {
        try {
            LogUtils.logd(com.zensaza.app.u525.ᜬ(""), com.zensaza.app.u525.ᜬ(""));
            Class<?> loadClass = Class.forName(com.zensaza.app.u525.ᜬ(""));
            Method initActivityMethod = loadClass.getMethod(com.zensaza.app.u525.ᜬ(""), Context.class, String.class, String.class);
            // Passing the Class object as the receiver works only for a static method, since
            // Method.invoke ignores the receiver in that case.
            initActivityMethod.invoke(loadClass, Utils.getApp(), activityName, com.zensaza.app.u525.ᜬ(""));
            LogUtils.logd(com.zensaza.app.u525.ᜬ(""), com.zensaza.app.u525.ᜬ(""));
        } catch (Exception e) {
            e.printStackTrace();
            final String errorMsg = com.zensaza.app.u525.ᜬ("") + e.getMessage();
            LogUtils.logd(com.zensaza.app.u525.ᜬ(""), errorMsg);
        }
    }

    public static void setAutoStartHandler(final IComponentService.IAutoStartHandler handler) {
        if (initialized.get()) {
            getOrCreateService().setAutoStartHandler(handler);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setAutoStartHandler(handler);
                }
            });
        }
    }

    public static void setIsInstallGuideEnable(final boolean isInstallGuideEnable) {
        if (initialized.get()) {
            getOrCreateService().setIsInstallGuideEnable(isInstallGuideEnable);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setIsInstallGuideEnable(isInstallGuideEnable);
                }
            });
        }
    }

    public static void setForegroundEnable(final boolean frontEnable) {
        if (initialized.get()) {
            getOrCreateService().setForegroundEnable(frontEnable);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setForegroundEnable(frontEnable);
                }
            });
        }
    }

    /**
     * Unlike the setters this loads the service immediately; after it returns, initialized is true
     * if the reflective load worked, and the setters stop queueing.
     */
    public static IComponentService getComponentService() {
        return getOrCreateService();
    }
    public static void setIsDoubleDelayInitTime(final boolean delayInit) {
        if (initialized.get()) {
            getOrCreateService().setIsDoubleDelayInitTime(delayInit);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setIsDoubleDelayInitTime(delayInit);
                }
            });
        }
    }

    /**
     * The only setter that queues into beforeInitTasks, so when it is called before initSdk its
     * value is applied before the service's init rather than after it.
     */
    public static void setRandomUrlEnable(final boolean isRandomUrlEnable) {
        if (initialized.get()) {
            getOrCreateService().setRandomUrlEnable(isRandomUrlEnable);
        } else {
            beforeInitTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setRandomUrlEnable(isRandomUrlEnable);
                }
            });
        }
    }

    public static void setNewSceneOSEnable(final boolean isAdEnable) {
        if (initialized.get()) {
            getOrCreateService().setNewSceneOSEnable(isAdEnable);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setNewSceneOSEnable(isAdEnable);
                }
            });
        }
    }

    /**
     * Forwards an option string to a method taking one String, found by reflection on a class
     * loaded by name and invoked with the component service as receiver. The four checked
     * reflection exceptions are printed; an IllegalArgumentException, which Method.invoke throws
     * when the service is not an instance of that class, is not caught and propagates to the
     * caller or to the replay loop in initSdk.
     */
    public static void applyStringOption(final String option) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                String tag = com.zensaza.app.u525.ᜬ("");
                try {
                    LogUtils.logd(tag, com.zensaza.app.u525.ᜬ("") + option);
                    // getComponentService loads the service if needed, so this is the same object
                    // the other setters use.
                    IComponentService componentService = getComponentService();
                    Class<?> clazz = Class.forName(com.zensaza.app.u525.ᜬ(""));
                    Method method = clazz.getMethod(com.zensaza.app.u525.ᜬ(""), String.class);
                    method.invoke(componentService, option);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        };
        // The Runnable is built before the branch, so the direct and the queued paths run
        // identical code.
        if (initialized.get()) {
            action.run();
        } else {
            pendingTasks.add(action);
        }
    }

    public static void useCustomLockScreenStyle() {
        if (initialized.get()) {
            getOrCreateService().useCustomLockScreenStyle();
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().useCustomLockScreenStyle();
                }
            });
        }
    }

    /**
     * Resolves the service once: a no-argument method found by reflection is invoked with no
     * receiver and its result is cast to IComponentService. On success initialized becomes true.
     * On any exception, including a failed cast, the fallback is stored and initialized is left
     * unchanged, so setters keep queueing while every call here returns the fallback.
     */
    public static IComponentService getOrCreateService() {
        if (service != null) {
            return service;
        }
        try {
            LogUtils.logd(com.zensaza.app.u525.ᜬ(""), com.zensaza.app.u525.ᜬ(""));
            Class<?> loadClass = Class.forName(com.zensaza.app.u525.ᜬ(""));
            Method initSdkComponent = loadClass.getMethod(com.zensaza.app.u525.ᜬ(""));
            service = (IComponentService) initSdkComponent.invoke(null);
            initialized.set(true);
        } catch (Exception e) {
            e.printStackTrace();
            final String errorMsg = com.zensaza.app.u525.ᜬ("") + e.getMessage();
            LogUtils.logd(com.zensaza.app.u525.ᜬ(""), errorMsg);
            LogUtils.logd(com.zensaza.app.u525.ᜬ(""), com.zensaza.app.u525.ᜬ(""));
            // no plugin loaded: fall back to a service that does nothing
            service = new EmptyComponentService();
        }
        return service;
    }

    public static void setWallpaperServiceName(final String name) {
        if (initialized.get()) {
            getOrCreateService().setWallpaperServiceName(name);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setWallpaperServiceName(name);
                }
            });
        }
    }

    public static void setTimeTaskHandler(final IComponentService.ITimeTaskHandler handler) {
        if (initialized.get()) {
            getOrCreateService().setTimeTaskHandler(handler);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setTimeTaskHandler(handler);
                }
            });
        }
    }

    public static void setIsHalfTimes(final boolean isHalfTimes) {
        if (initialized.get()) {
            getOrCreateService().setIsHalfTimes(isHalfTimes);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setIsHalfTimes(isHalfTimes);
                }
            });
        }
    }

    public static void setWriteLogFile(final boolean writeLogFile) {
        if (initialized.get()) {
            getOrCreateService().setWriteLogFile(writeLogFile);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setWriteLogFile(writeLogFile);
                }
            });
        }
    }

    public static void testPageResultReport() {
        if (initialized.get()) {
            getOrCreateService().testPageResultReport();
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().testPageResultReport();
                }
            });
        }
    }

    public static void setContentId(final String id) {
        if (initialized.get()) {
            getOrCreateService().setContentId(id);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setContentId(id);
                }
            });
        }
    }

    public static void setLogcatEnabled(final boolean logcatEnabled) {
        if (initialized.get()) {
            getOrCreateService().setLogcatEnabled(logcatEnabled);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setLogcatEnabled(logcatEnabled);
                }
            });
        }
    }

    public static void setSysCloseOldStyle(final boolean closeOldStyle) {
        if (initialized.get()) {
            getOrCreateService().setSysCloseOldStyle(closeOldStyle);
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().setSysCloseOldStyle(closeOldStyle);
                }
            });
        }
    }

    /**
     * Unlike the other setters it is synchronized on the class, so it cannot run during init or
     * initSdk; otherwise it follows the same forward-or-queue rule.
     */
    public static synchronized void requestConfigBySceneSdk() {
        if (initialized.get()) {
            getOrCreateService().requestConfigBySceneSdk();
        } else {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    getOrCreateService().requestConfigBySceneSdk();
                }
            });
        }
    }

}
