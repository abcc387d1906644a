/*
 * Singleton that drives an in-app guide for installing other apps: it fetches an AdSlotConfig
 * through ConfigNetController, picks the first listed ConfigItem whose package is not yet
 * installed, downloads that APK with FileDownloader, and later opens an install flow for it,
 * limited by a show count and a minimum interval kept in GuideStorage. setGuideState and
 * forceRefreshGuide start the config request. The download callbacks flip the downloaded and
 * downloading flags that startInstall reads, and an optional InsideGuideDownloadListener hears
 * progress, completion and errors. Attribution events for the chosen item go out through a
 * GuideNetController built on first use. The private static helpers below read device, network,
 * locale and screen data or build view animations, and touch no instance state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import c.x.s.InsideGuideService;
import c.x.s.ig.InsideGuideInstallActivity;

import com.android.volley.Response;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.services.function.FunctionInsideGuide;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.base.utils.device.AndroidIdUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class InsideGuideManager implements AdTaskContext, FunctionInsideGuide {

    private static final String logTag = InsideGuideService.TAG;
    /**
     * Lazily created by getInstance; the constructor is private, so every caller shares this one
     * object and its download and install flags.
     */
    private static InsideGuideManager instance;

    /**
     * The application context, not the caller's, is kept so a singleton that lives for the whole
     * process does not hold an Activity.
     */
    private final Context appContext;
    private final GuideScheduler scheduler;
    private final ConfigNetController requester;
    /**
     * Set only through setGuideState; 0 pauses the scheduler and 1 resumes it, and any other value
     * is stored without touching the scheduler.
     */
    private int guideState;
    /**
     * True once the selected APK is known to be on disk, either found by GuideStorage.isDownloaded
     * or set by the completed callback; startInstall does nothing while it is false.
     */
    private boolean downloaded = false;
    /**
     * Guards startDownload so that only one FileDownloader task runs at a time; cleared again by
     * the completed and error callbacks.
     */
    private boolean downloading = false;
    /**
     * Set for the duration of an install attempt inside the synchronized startInstall so a nested
     * call returns at once.
     */
    private boolean installing = false;
    /**
     * One-shot flag read by requestGuideConfig to refetch even when a config is already held;
     * reset before the request is sent.
     */
    private boolean forceRefresh = false;

    /**
     * Stored only when a response is enabled, under the show limit and has a non-empty item list;
     * until then startInstall and guideList treat the guide as absent.
     */
    private AdSlotConfig guideConfig;
    /**
     * The first item of guideConfig whose package is not installed, with its local APK path filled
     * in; download, install and check all act on this one item.
     */
    private ConfigItem selectedDetail;
    private GuideNetController attributionTracker;
    private InsideGuideDownloadListener downloadListener;
    /**
     * Monitor for the double-checked creation of the singleton in getInstance.
     */
    private static final Object lock = new Object();

    private InsideGuideManager(Context context) {
        // The scheduler receives this manager as its AdTaskContext, so it can call back into
        // isGuideIdle, download, startInstall and check.
        this.appContext = context.getApplicationContext();
        this.scheduler = new GuideSchedulerImpl(this);
        this.requester = new ConfigNetController(context);
        // Runs last, after scheduler and requester are assigned, because it initialises the
        // scheduler and registers the package receiver.
        initialize(context);
    }

    public static InsideGuideManager getInstance(Context context) {
        // The first check skips locking once the instance exists; the second, under lock, stops
        // two threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InsideGuideManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isGuideIdle() {
        // True only for state 0; state 1 and any other stored value count as not idle.
        return guideState == 0;
    }

    @Override
    public AdSlotConfig getGuideConfig() {
        return guideConfig;
    }

    @Override
    public void download() {
        // No-op when no item has been selected yet or a download is already running, because
        // startDownload checks both.
        startDownload(selectedDetail);
    }

    @Override
    public void guideAttribution(@Nullable InsideGuideDetail detail) {
        // Only ConfigItem carries the event id, name and source needed for reporting, so any other
        // InsideGuideDetail implementation, and null, is only logged as an error.
        if (detail instanceof ConfigItem) {
            reportAttribution((ConfigItem) detail);
        } else {
            LogUtils.loge(logTag, com.zensaza.app.u525.ᜬ(""));
        }
    }

    @NonNull
    @Override
    public List<InsideGuideDetail> guideList() {
        // Read once into a local so the null check and the getItems call see the same config even
        // if a response replaces the field meanwhile.
        AdSlotConfig config = guideConfig;
        List<ConfigItem> details = config == null ? null : config.getItems();
        if (details != null) {
            List<InsideGuideDetail> list = new LinkedList<>();
            for (ConfigItem detail : details) {
                // Installed packages are dropped, so the list holds only items that can still be
                // offered; each call re-checks the package state.
                if (!AppUtils.isAppInstall(appContext, detail.getPackageName())) {
                    list.add(detail);
                }
            }
            return list;
        }
        // An empty list, never null, when no config or no items are held, matching the NonNull
        // contract.
        return new ArrayList<>();
    }

    @Override
    public void install(String packageName) {
        // The file check runs only when a listener is registered, because the failure must be
        // reported to it; without a listener the call goes straight to startInstall.
        if (downloadListener != null) {
            if (selectedDetail == null || GuideStorage.isPathEmpty(selectedDetail.getLocalPath())) {
                LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
                return;
            } else {
                File file = new File(selectedDetail.getLocalPath());
                if (!file.exists() || !file.isFile()) {
                    // Error code 2 tells the listener the APK path is set but the file is gone, so
                    // it can ask for a new download; the download error callback uses code 1.
                    downloadListener.downloadNeed(selectedDetail, new InsideGuideError(2));
                    return;
                }
            }
        }
        // Passed as manual, so startInstall skips the show-count limit and interval and does not
        // add to the stored count.
        startInstall(true);
    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 状态回调
     *
     * @param state state 0 暂停调度, 1 恢复调度并拉取配置
     */
    public void setGuideState(int state) {
        // Stored before the branch so isGuideIdle reflects the new state even for values other
        // than 0 and 1.
        guideState = state;
        if (guideState == 0) {
            scheduler.pause();
            StatisticsEventBuilder.create().withContent(com.zensaza.app.u525.ᜬ("")).report();
        } else if (guideState == 1) {
            scheduler.resume();
            // Requests the config only on resume; when a config is already held and no refresh was
            // forced, requestGuideConfig returns without a network call.
            requestGuideConfig();
        }
    }

    public void forceRefreshGuide() {
        // Set before the request so requestGuideConfig passes its early return; it clears the flag
        // again before sending.
        forceRefresh = true;
        requestGuideConfig();
    }

    public String getSelectedPackageName() {
        if (selectedDetail == null) {
            return null;
        }
        // Null when no item has been selected.
        return selectedDetail.getPackageName();
    }

    public void reportAttribution(@Nullable ConfigItem detail) {
        String eventId = detail == null ? null : detail.getEventId();
        String eventName = detail == null ? null : detail.getEventName();

        // Both the event id and the event name must be non-empty; a null detail gives null for
        // both and ends up in the log branch.
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
            if (attributionTracker == null) {
                // Created on the first reportable event and then reused for the life of the
                // manager.
                attributionTracker = new GuideNetController(appContext);
            }

            // The event source may still be null; it is passed to postEvent unchanged.
            attributionTracker.postEvent(eventName, eventId, detail == null ? null : detail.getEventSource());
        } else {
            LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
        }
    }

    @Override
    public ConfigItem check() {
        // The same item that download and install use, or null before a usable config arrives.
        return selectedDetail;
    }

    @Override
    public synchronized void startInstall(boolean isManual) {
        if (installing) {
            LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
            return;
        }
        if (downloaded) {
            if (guideConfig == null) {
                LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
            } else if (!guideConfig.enabled) {
                LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
            } else if (selectedDetail == null) {
                LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
            } else if (AppUtils.isAppInstall(appContext, selectedDetail.getPackageName())) {
                LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
            } else if (GuideStorage.isPathEmpty(selectedDetail.getLocalPath())) {
                LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
            } else {
                // Seconds since the last automatic show, from the stored timestamp; for example
                // 90,500 ms gives 90 s, which with showInterval 120 blocks an automatic show.
                long delta = System.currentTimeMillis() - GuideStorage.getLastShownTime(appContext);
                int interval = (int) (delta / 1000); // 秒
                // Limit and interval apply only to automatic shows; with limit 3 a stored count of
                // 4 blocks, while a count of exactly 3 still passes because the test is strictly
                // greater.
                if (!isManual && (GuideStorage.getShowCount(appContext) > guideConfig.limit || interval < guideConfig.showInterval)) {
                    IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
                    // In debug builds the reasons are logged; either way the automatic show is
                    // abandoned by the return below.
                    if (adService.isDebug()) {
                        // 次数限制决策
                        if (GuideStorage.getShowCount(appContext) > guideConfig.limit) {
                            LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
                        }
                        // 弹窗时间间隔
                        if (interval < guideConfig.showInterval) {
                            LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
                            return;
                        }
                    }
                    return;
                }
                // From here the attempt counts as in progress until the flag is cleared after the
                // two branches.
                installing = true;
                if (!isManual) {
                    // 进入重置机制
                    GuideStorage.addShowCount(appContext);
                    // 记录上一次弹出页面的时间戳
                    GuideStorage.saveLastShownTime(appContext, System.currentTimeMillis());
                }
                // A paused config with an automatic show opens InsideGuideInstallActivity on the
                // main thread with the APK path and the config url; every other case uses the
                // alarm-based install below and reports attribution.
                if (!isManual && guideConfig.paused) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later on the main thread and reads selectedDetail and
                            // guideConfig then, so it sees any value set between posting and
                            // running.
                            InsideGuideInstallActivity.guideInstallApp(appContext, selectedDetail.getLocalPath(), guideConfig.url);
                        }
                    });
                    StatisticsEventBuilder.create().withContent(com.zensaza.app.u525.ᜬ("")).withName(selectedDetail.getPackageName()).withType(guideConfig.url).report();
                } else {
                    // The config url is copied into the title before the alarm install; the paused
                    // branch above leaves the title as it is.
                    guideConfig.setTitle(guideConfig.url);
                    reportAttribution(selectedDetail);
                    // 尝试用Alarm启动
                    AppUtils.gotoInstallByAlarm(appContext, new File(selectedDetail.getLocalPath()));
                    StatisticsEventBuilder.create().withContent(com.zensaza.app.u525.ᜬ("")).withName(selectedDetail.getPackageName()).withType(guideConfig.url).report();
                }
                // Cleared right after the install step is started, not after it finishes, so later
                // calls may start another attempt.
                installing = false;
            }
        } else {
            // Reached whenever no finished download is known, including while one is still
            // running.
            LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
        }
    }

    private void requestGuideConfig() {
        // GuideStorage is prepared on every call, even when the early return below skips the
        // network request.
        GuideStorage.prepare(appContext);
        if (guideConfig != null && !forceRefresh) {
            return;
        }
        forceRefresh = false;
        // 拉取安装信息
        requester.requestConfig(new Response.Listener<AdSlotConfig>() {
            @Override
            public void onResponse(AdSlotConfig response) {
                try {
                    //如果未开启, 或者大于最大次数
                    if (!response.enabled || GuideStorage.getShowCount(appContext) > response.limit) {
                        return;
                    }
                    List<ConfigItem> details = response.items;
                    if (details == null || details.isEmpty()) {
                        return;
                    }
                    // Stored before the item scan so guideList and startInstall see the new config
                    // even if no item qualifies.
                    guideConfig = response;
                    // Stops at the first item whose package is not installed; later items are
                    // neither cached nor downloaded.
                    for (int i = 0; i < response.items.size(); i++) {
                        ConfigItem item = response.items.get(i);
                        if (!AppUtils.isAppInstall(appContext, item.getPackageName())) {
                            String name = GuideStorage.getFileName(item.getUrl());
                            // The APK goes into the shared download directory under a name taken
                            // from the item's URL, so items whose URLs give the same name share
                            // one path.
                            String path = IConstants.Path.DOWNLOAD_APP_PATH + File.separator + name;

                            GuideStorage.cacheBanner(appContext, item.getBannerUrl());

                            selectedDetail = item;
                            selectedDetail.setLocalPath(path);
                            // An APK already at that path is reused; only a missing file starts a
                            // new download.
                            downloaded = GuideStorage.isDownloaded(path);
                            if (!downloaded) {
                                startDownload(item);
                            }
                            break;
                        }
                    }
                    // Checked after the loop; if every item is installed, a previously selected
                    // item is left as it was, and it stays null on the first fetch.
                    if (selectedDetail == null) {
                        LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
                    }
                } catch (Exception e) {
                    LogUtils.loge(InsideGuideManager.class.getSimpleName(), e);
                }
            }
        });
    }

    private void startDownload(final ConfigItem detail) {
        // Returns early on a null item, which is what download passes before any config has
        // arrived.
        if (downloading || detail == null) {
            // 已经在下载或没有详情
            return;
        }

        downloading = true;
        // The tag is the package name; each callback below compares it with the captured detail so
        // that only this download's events update the shared flags.
        FileDownloader.getImpl()
                .create(detail.getUrl())
                .setPath(detail.getLocalPath())
                .setTag(detail.getPackageName())
                .setForceReDownload(true)
                .setCallbackProgressTimes(10)
                .setListener(new FileDownloadSampleListener() {
                    // Set in started and used by completed to report how long the download took.
                    long startTime = 0L;

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (task.getTag() instanceof String && detail.getPackageName().equals(task.getTag())) {
                            downloaded = true;
                            downloading = false;
                            // Elapsed milliseconds turned into whole seconds; for example 45,300
                            // ms reports 45.
                            int seconds = (int) (System.currentTimeMillis() - startTime) / 1000;
                            StatisticsEventBuilder.create()
                                    .withContent(com.zensaza.app.u525.ᜬ(""))
                                    .withTimestamp(seconds)
                                    .withName(detail.getPackageName()).report();
                            // With the APK on disk the scheduled work is cancelled before the
                            // listener hears of the finished download.
                            scheduler.cancel();
                            if (downloadListener != null) {
                                downloadListener.downloadFinish(detail);
                            }
                        }
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        if (task.getTag() instanceof String && detail.getPackageName().equals(task.getTag())) {
                            // Cleared at start because forced re-download may overwrite an older
                            // file at the same path.
                            downloaded = false;
                            startTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (task.getTag() instanceof String && detail.getPackageName().equals(task.getTag())) {
                            LogUtils.logd(logTag, soFarBytes + com.zensaza.app.u525.ᜬ("") + totalBytes);
                            if (downloadListener != null && totalBytes > 0) {
                                // Percent as a float, for example 2,500 of 10,000 bytes gives
                                // 25.0; the totalBytes > 0 test keeps an unknown size from giving
                                // Infinity or NaN.
                                downloadListener.downloading(detail, soFarBytes * 100f / totalBytes);
                            }
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (task.getTag() instanceof String && detail.getPackageName().equals(task.getTag())) {
                            // Both flags are cleared so a later download call can start over;
                            // error code 1 marks a failed transfer.
                            downloading = false;
                            downloaded = false;
                            if (downloadListener != null) {
                                downloadListener.downloadNeed(detail, new InsideGuideError(1));
                            }
                        }
                    }

                }).start();
    }

    private void initialize(Context context) {
        // The scheduler is initialised and the package-change receiver registered once, from the
        // constructor, for the life of the singleton.
        this.scheduler.init(context);
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        receiver.register(context);
    }

    private static String getVersionName(Context context) {
        // The empty string is returned when the package lookup throws.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static int getVersionCode(Context context) {
        // Zero is returned when the package lookup throws.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static boolean isLargeScreen(Context context) {
        // The size bits of screenLayout are compared as an ordered bucket, so large and xlarge
        // screens both give true while small and normal give false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean checkAppOpsPermission(Context context) {
        // Before KitKat no check is made and true is returned; a thrown exception gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager aom = (AppOpsManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));

                // The result of this first check is discarded; only the second call's result,
                // compared with MODE_ALLOWED, decides the answer.
                aom.checkOpNoThrow(com.zensaza.app.u525.ᜬ(""), appInfo.uid, appInfo.packageName);
                // 0代表允许
                return aom.checkOpNoThrow(com.zensaza.app.u525.ᜬ(""), appInfo.uid, appInfo.packageName) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return false;
    }

    private static boolean isAbTestEnabled() {
        // Starts from true, so the answer is true when the last character's code is odd and false
        // when it is even or no id is available.
        return resolveAbTestFlag(true);
    }

    /**
     * 按android_id最后一位的奇偶决定结果
     * android_id为空时返回false
     */
    private static boolean resolveAbTestFlag(boolean isOpen) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        Application application = service.getApplication();
        String androidId = "";
        if (application != null) {
            androidId = NetSeverUtils.getAndroidId(application);
        }

        if (TextUtils.isEmpty(androidId)) {
            return false;
        } else {
            // The character's numeric code is tested, not a hex digit value: '7' is 55 and keeps
            // true, '8' is 56 and flips to false, and 'a' is 97 and keeps true.
            char key = androidId.charAt(androidId.length() - 1);
            if (key % 2 != 1) {
                isOpen = !isOpen;
            }
            LogUtils.logd(null, com.zensaza.app.u525.ᜬ("") + key + com.zensaza.app.u525.ᜬ(""));
        }
        return isOpen;
    }

    /**
     * 判断网络状态
     *
     * @param context mainactivity
     * @return 是否已连接网络
     */
    private static boolean isNetworkConnected(Context context) {
        // True only when a ConnectivityManager is obtained and its active network exists and
        // reports connected; a null context or any exception gives false.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
                if (connectivityManager != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    private static String getNetworkTypeUnknown(Context context) {
        try {
            // Whatever the lookup returns or throws, the method returns the empty string.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
        } catch (Exception e) {
        }

        return "";
    }

    private static boolean isConnectedLegacy(Context context) {
        if (context != null) {
            try {
                // The lookup's result is not read, so the method returns false for every context.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        // Pixel sizes come from the default display metrics, which do not include system bars on
        // every device.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private static String getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Width comes first, then the separator string, then height.
        return screenWidth + com.zensaza.app.u525.ᜬ("") + screenHeight;
    }

    private static AnimationSet createFadeScaleOutAnimation(Context context) {
        AnimationSet animSet = new AnimationSet(context, null);
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        // Pivot 0.5, 0.5 relative to the view scales around its centre, shrinking to 80 percent
        // while alpha reaches 0 in 100 ms, shorter than the 150 ms scale.
        ScaleAnimation scaleOut = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fadeOut.setDuration(100);
        scaleOut.setDuration(150);
        animSet.addAnimation(fadeOut);
        animSet.addAnimation(scaleOut);
        // An interpolator set on the AnimationSet applies to both children.
        animSet.setInterpolator(new OvershootInterpolator());
        return animSet;
    }

    private static AnimationSet createFadeScaleInAnimation(Context context) {
        AnimationSet animSet = new AnimationSet(context, null);
        AlphaAnimation fadeInAnim = new AlphaAnimation(0f, 1f);
        // Mirror of the fade-out set: the view grows from 80 percent to full size around its
        // centre while fading in.
        ScaleAnimation scaleInAnim = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fadeInAnim.setDuration(100);
        scaleInAnim.setDuration(150);
        animSet.addAnimation(fadeInAnim);
        animSet.addAnimation(scaleInAnim);
        animSet.setInterpolator(new BounceInterpolator());
        return animSet;
    }

    private static AnimationSet createBounceZoomAnimation(Context context) {
        AnimationSet animSet = new AnimationSet(context, null);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        // Grows from half size to full size around the view's centre over 3 seconds with a bounce;
        // fillAfter keeps the final full size once it ends.
        ScaleAnimation zoomIn = new ScaleAnimation(.5f, 1f, .5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomIn.setDuration(3000);
        zoomIn.setFillAfter(true);
        zoomIn.setFillBefore(false);
        zoomIn.setInterpolator(new BounceInterpolator());
        animSet.addAnimation(zoomIn);
        return animSet;
    }

    private static AnimationSet createSlideInFromBottomAnimation(Context context) {
        AnimationSet animSet = new AnimationSet(context, null);
        // The Y start value 1 relative to self places the view one full height below its position,
        // and it slides up to 0 in 250 ms.
        TranslateAnimation slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideInAnim.setDuration(250);
        animSet.addAnimation(slideInAnim);
        return animSet;
    }

    private static AnimationSet createSlideOutToBottomAnimation(Context context) {
        AnimationSet animSet = new AnimationSet(context, null);
        // Reverse of the slide-in: from its own position down by one full view height in 250 ms.
        TranslateAnimation slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        slideOutAnim.setDuration(250);
        animSet.addAnimation(slideOutAnim);
        return animSet;
    }

    private static String getSimOperator(Context context) {
        // This initial value is returned when the context is null or the telephony lookup throws.
        String simOperator = com.zensaza.app.u525.ᜬ("");
        if (context != null) {
            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
                simOperator = telManager.getSimOperator();
            } catch (Throwable t) {
            }
        }
        return simOperator;
    }

    //抖动效果
    private static void shakeView(View v) {
        // Moves up to 5 px on the x axis; three repeats in reverse mode give four 100 ms passes,
        // so the shake lasts about 400 ms and ends back at the start.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(translateAnimation);
    }

    private static Bundle makeTransitionBundle(Activity activity, View right, String name) {
        List<Pair<View, String>> pairList = new ArrayList<>();
        if (right != null) {
            // A null view gives an empty shared-element list, so the options carry a scene
            // transition with no shared elements.
            pairList.add(Pair.create(right, name));
        }

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                pairList.toArray(new Pair[pairList.size()]));

        return options.toBundle();
    }

    private static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            // A null context gives the empty string, while a failed or null connection info gives
            // null, so callers see two kinds of empty result.
            return "";
        }
        String mac = null;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(com.zensaza.app.u525.ᜬ(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) {
            return null;
        }
        mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps upper-casing independent of the device language, since some
            // locales map letters differently.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    private static String macAddress;

    private static String getMacAddress(Context context) {
        // Cached after the first non-null result, so later calls skip the lookups below; an empty
        // string is cached too.
        if (macAddress != null) {
            return macAddress;
        }

        String mac = null;
        // The source depends on the platform level: below M the Wi-Fi connection info, from M up
        // to N the first line of a shell command's output, and from N on the network interfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            mac = getWifiMacAddress(context);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            mac = readFirstLineFromShell();
        } else {

            mac = getInterfaceMacAddress();

        }
        if (mac != null) {
            macAddress = mac;
        }
        return mac;
    }

    private static String getInterfaceMacAddress() {
        String mac = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface ni;
            do {
                // nextElement throws NoSuchElementException when no interface matches the name;
                // the catch below then leaves the result as the empty string.
                ni = interfaces.nextElement();
                if (ni == null) {
                    return "";
                }
            } while (!ni.getName().equalsIgnoreCase(com.zensaza.app.u525.ᜬ("")));
            //获取mac地址
            byte[] bytes = ni.getHardwareAddress();
            if (bytes == null) return "";

            StringBuilder sb = new StringBuilder();
            // Each byte is formatted with the format string and appended; the last character
            // appended is removed afterwards.
            for (Byte b : bytes) {
                sb.append(String.format(com.zensaza.app.u525.ᜬ(""), b));
            }
            if (!TextUtils.isEmpty(sb)) {
                //去掉最后一个字符
                sb.deleteCharAt(sb.length() - 1);
            }
            mac = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 执行命令并读取第一行输出
     */
    private static String readFirstLineFromShell() {
        try {
            Process process = Runtime.getRuntime().exec(com.zensaza.app.u525.ᜬ(""));
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(reader);
            String line = "";
            // Returns the first line the command prints, trimmed; null when there is no output or
            // the command cannot be run.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    return line.trim();
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String getLocaleTag(Context context) {
        String countryCode = null;
        Locale locale = Locale.getDefault();
        // The default locale's language is lower-cased and joined with a country code by the
        // format string below.
        final String language = locale.getLanguage().toLowerCase();

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
            if (tm != null) {
                countryCode = tm.getSimCountryIso();
                // A non-empty SIM country is preferred; an empty or missing one sets the value to
                // null so the default-locale branch below takes over.
                if (countryCode != null && !countryCode.equals("")) {
                    countryCode = String.format(com.zensaza.app.u525.ᜬ(""), language, countryCode.toLowerCase());
                } else {
                    countryCode = null;
                }
            }
        } catch (Throwable t) {
        }

        if (countryCode == null || countryCode.equals("")) {
            final String country = locale.getCountry().toLowerCase();
            // The default locale's country may itself be empty; the value is still used as
            // formatted.
            countryCode = String.format(com.zensaza.app.u525.ᜬ(""), language, country);
        }

        if (countryCode == null) {
            countryCode = com.zensaza.app.u525.ᜬ("");
        }

        return countryCode;
    }

    private static String getCountryCode(final Context context) {
        String cc = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(com.zensaza.app.u525.ᜬ(""));
            if (tm != null) {
                // The SIM country comes first; when it is null or empty the default locale's
                // country, lower-cased, is returned instead.
                cc = tm.getSimCountryIso();
            }
        } catch (Throwable t) {
        }

        if (cc == null || cc.equals("")) {
            final String country = Locale.getDefault().getCountry().toLowerCase();
            cc = country;
        }

        return cc;
    }

    private static String cachedDeviceId;
    private static String cachedAndroidId;

    private static String getDeviceIdentifier(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // In debug builds a non-empty id from AndroidIdUtils, keyed by the product id, wins over
        // the cached and system values.
        if (service != null && service.isDebug()) {
            String debugId = AndroidIdUtils.getAndroidId(context, service.getPrdId());
            if (!TextUtils.isEmpty(debugId)) {
                return debugId;
            }
        }

        if (cachedAndroidId != null) {
            return cachedAndroidId;
        }

        // When the service disables the Android id, the empty string is returned and nothing is
        // cached.
        if (service.isDisableAndroidId()) {
            return "";
        }

        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            // Cached only when non-empty, so a later call retries the lookup after an empty
            // result.
            cachedAndroidId = androidId;
        }
        return androidId;
    }

    private static String getAndroidId(Context context) {
        if (cachedAndroidId != null) {
            return cachedAndroidId;
        }

        // Checked after the cache, so a value cached before the id was disabled is still returned.
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            return "";
        }
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    com.zensaza.app.u525.ᜬ(""));
            // The raw result is cached even when null; a null cache value lets the next call query
            // again.
            cachedAndroidId = androidId;
        }

        return androidId;
    }

    private static String javaUserAgent;
    private static String webUserAgent;

    private static void loadUserAgents(final Context context) {
        // Loads once; the getters return null until the posted runnable has run on the main
        // thread.
        if (webUserAgent == null && javaUserAgent == null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        javaUserAgent = System.getProperty(com.zensaza.app.u525.ᜬ(""));
                        // Any exception is swallowed, leaving that agent and any later one null.
                        webUserAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private static String getJavaUserAgent() {
        return javaUserAgent;
    }

    private static String getWebUserAgent() {
        return webUserAgent;
    }

    private static void animateViewHeight(
            final View view, int toHeight, long duration, Animator.AnimatorListener listener) {
        // The animator counts 1 to 100 and each step is scaled to a fraction of the height change.
        final int ANIM_SWITCH_TAB_HEIGHT_STEPS = 100;

        final int startHeight = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(1, ANIM_SWITCH_TAB_HEIGHT_STEPS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example a view 200 px high animating to 0 at value 25 gets fraction 0.25, so
                // the evaluator returns 200 + 0.25 × (0 − 200) = 150.
                float fraction = (((Integer) animation.getAnimatedValue()).intValue()) / ((float) ANIM_SWITCH_TAB_HEIGHT_STEPS);
                IntEvaluator evaluator = new IntEvaluator();
                view.getLayoutParams().height = evaluator.evaluate(fraction, startHeight, toHeight);
                // Changing the layout params alone does not resize the view; requestLayout makes
                // the new height take effect on the next layout pass.
                view.requestLayout();
            }
        });

        if (listener != null) {
            animator.addListener(listener);
        }

        animator.setDuration(duration).start();
    }

    private static void playTextAnimation(TextView view, AnimatorListenerAdapter listenerAdapter) {
        AnimatorSet animatorSet = new AnimatorSet();

        // The first animator runs from 0 to 360 in 250 ms; the two below start only after it ends.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, com.zensaza.app.u525.ᜬ(""), 0.0f, 360f);
        rotation.setDuration(250);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, com.zensaza.app.u525.ᜬ(""), 0.2f, 1.0f);
        scaleX.setDuration(250);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, com.zensaza.app.u525.ᜬ(""), 0.2f, 1.0f);
        scaleY.setDuration(250);
        // The listener is attached to the second scale animator only, so its end callback fires
        // when the scale phase ends, about 500 ms after start.
        scaleY.addListener(listenerAdapter);

        // Both scale animators run together from 0.2 to 1.0 once the first animator has finished.
        animatorSet.play(scaleX).with(scaleY).after(rotation);
        animatorSet.start();
    }
}
