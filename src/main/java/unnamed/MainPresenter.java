/*
 * Drives the main screen: start() fires separate asynchronous requests for the tab list, coin
 * count, pop-up A/B settings, guide reward and float-window settings, and each callback writes
 * preferences or shared state or updates the view. Tab lists come from MainApi and are cached as
 * JSON in UserPrefs; when a request fails, the cache is parsed on a background thread and the
 * result is posted to the main thread. buildTabFragments turns a tab list into fragments and
 * records where the welfare, mine and step tabs landed, for onTabSelected and the getters to read
 * later. destroy() sets destroyed and clears view and context, and checks of these guard the tab
 * refresh path and several callbacks.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.PrefUtil;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.NetworkUtil;
import com.quavafen.stepaward.business.utils.SignState;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.dialog.newUser.NewUserCoinDialog;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.ClassifyWrapperFragment;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.IdiomFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.mine.AuroraMineFragment;
import com.quavafen.stepaward.module.mine.DropMineFragment;
import com.quavafen.stepaward.module.mine.FakeMineFragment;
import com.quavafen.stepaward.module.mine.HappyStepMineFragment;
import com.quavafen.stepaward.module.mine.MineFragment;
import com.quavafen.stepaward.module.mine.PocketStepMineFragment;
import com.quavafen.stepaward.module.mine.RainbowMineFragment;
import com.quavafen.stepaward.module.mine.SumMoreStepMineFragment;
import com.quavafen.stepaward.module.mine.TaurusMineFragment;
import com.quavafen.stepaward.module.mineSetting.SettingMineFragment;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkCallback;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkManager;
import com.obraren.sceneadsdk.gdtcore.apk.GdtApkType;
import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;
import com.obraren.sociallib.fragment.HealthFragment;
import com.obraren.sociallib.fragment.SocialDropFragment;
import com.obraren.sociallib.fragment.SocialFragment;
import com.obraren.sociallib.fragment.SocialNewFragment;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 主界面业务逻辑
 */
public class MainPresenter implements IPresenter {

    /**
     * Set by start() so that later calls return early; volatile so that a write on one thread is
     * seen by reads on another.
     */
    private volatile boolean started;
    /**
     * Built from the application context in the constructor, so it does not depend on the context
     * that destroy() clears; never reassigned.
     */
    private final UserPrefs store;
    @Nullable
    private com.quavafen.stepaward.module.main.view.MainView view;
    @Nullable
    private android.content.Context context;

    /**
     * Assigned only when cached JSON is parsed, true if that list held at least one tab; every tab
     * refresh passes the current value to the view, so a refresh from the network alone passes
     * false until a cache load has set it.
     */
    private boolean hasTabs;
    /**
     * 快手媒体包？
     */
    private boolean kuaishouMedia = true;
    /**
     * Raised by destroy(); updateTabs and refreshTabView read it so tab results that arrive after
     * teardown never reach the view.
     */
    private boolean destroyed;

    /**
     * Position, in the returned fragment list, of the tab built for id 3, 8 or 20; stays -1 until
     * buildTabFragments builds one.
     */
    private int mineIndex = -1;
    /**
     * Assigned for ids 0 and 31; onTabSelected compares the selected position against it.
     */
    private int fuliIndex = -1; // 福利tab index
    /**
     * Assigned for id 7 and exposed through getStepIndex; stays -1 if no step tab is built.
     */
    private int stepIndex = -1;

    /**
     * Keeps the passed context for later calls, but gives the preferences store the application
     * context instead.
     */
    public MainPresenter(android.content.Context context, com.quavafen.stepaward.module.main.view.MainView view) {
        this.context = context;
        android.content.Context applicationContext = context.getApplicationContext();
        this.store = new UserPrefs(applicationContext);

        this.view = view;
        destroyed = false;
    }

    /**
     * 加载本地缓存的Tabs
     */
    private void loadCachedTabs() {
        if (store == null) {
            return;
        }

        String tabsJson = store.getTabsJson();
        // Nothing cached: no refresh is posted and hasTabs keeps its value.
        if (android.text.TextUtils.isEmpty(tabsJson)) {
            return;
        }

        try {
            // Malformed JSON throws here and is only logged below, so both tabs and hasTabs stay
            // unchanged.
            List<MainTabBean> tabs = JSON.parseArray(tabsJson, MainTabBean.class);
            hasTabs = tabs != null && tabs.size() > 0;
            // Runs on the background thread started by loadTabsAsync; updateTabs moves the view
            // work to the main thread.
            updateTabs(tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view change is posted to the main thread; a bean that the manager reports invalid is
     * dropped.
     */
    private void dispatchFloatWindow(FloatWindowManager manager, String tardForm, FloatWindowABBean bean) {
        if (!manager.isInvalid(bean)) {
            ThreadUtils.runOnMainThread(() -> updateFloatBtnVisibility(manager, bean, tardForm));
        }
    }

    /**
     * Needs a live view and a valid bean before anything is posted to the main thread.
     */
    private void dispatchFloatBtn(FloatWindowManager manager, FloatWindowABBean bean) {
        if (view != null && !manager.isInvalid(bean)) {
            ThreadUtils.runOnMainThread(() -> showFloatBtn(manager, bean));
        }
    }

    /**
     * Both outcomes call the callback, so the follow-up runs whether the request fails or
     * succeeds; on failure kuaishouMedia keeps its previous value.
     */
    private void fetchKuaishouMedia(MainApi.MainApiCallback callback) {
        MainApi.requestKuaishouMedia(0, new IResponse<KuaishouMediaBean>() {
            @Override
            public void onFailure(String code, String msg) {
                callback.onComplete();
            }

            @Override
            public void onSuccess(KuaishouMediaBean bean) {
                // A null bean counts as true, the same as the field's default.
                kuaishouMedia = bean == null || bean.isKuaishouMedia();
                callback.onComplete();
            }
        });
    }

    /**
     * 获取引导信息
     */
    private void fetchGuideIfAllowed() {
        // Skipped on restricted or limited channels; otherwise the guide request waits until the
        // media-flag request has answered.
        if (!ChannelProvider.isRestricted() && !ChannelProvider.isLimitedChannel()) {
            fetchKuaishouMedia(() -> showGuideReward());
        }
    }

    /**
     * When enabled, the view builds the button with the bean's times; otherwise the button is
     * hidden.
     */
    private void showFloatBtn(FloatWindowManager manager, FloatWindowABBean bean) {
        if (manager.isFloatEnabled(bean)) {
            view.initFloatBtn(bean.getTimes());
        } else {
            view.setFloatBtnVisible(false);
        }
    }

    /**
     * 刷新tab的数据
     */
    private void updateTabs(List<MainTabBean> tabs) {
        // Checked here on the calling thread and again in refreshTabView on the main thread,
        // because destroy() can run between the two.
        if (destroyed) {
            return;
        }
        ThreadUtils.runOnMainThread(() -> refreshTabView(tabs));
    }

    /**
     * The view is called on both outcomes, with null on failure, so it decides what to show when
     * no reward info arrived.
     */
    private void showGuideReward() {
        MainApi.requestGuideReward(new IResponse<GuideRewardInfo>() {
            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    view.onGuideRewardDialog(null);
                }
            }

            @Override
            public void onSuccess(GuideRewardInfo guideRewardInfo) {
                if (view != null) {
                    view.onGuideRewardDialog(guideRewardInfo);
                }
            }
        });
    }

    /**
     * 增加悬浮窗
     */
    private void updateFloatBtnVisibility(FloatWindowManager manager, FloatWindowABBean bean, String tardForm) {
        // Nothing changes unless a view exists and the float window is enabled; a disabled window
        // leaves visibility as it is.
        if (view == null || !manager.isFloatEnabled(bean)) {
            return;
        }

        // The button is hidden only when tardForm equals the decrypted key; tardForm must be
        // non-null here, or equals throws.
        boolean isVisible = !tardForm.equals(StringCipher.decrypt(""));
        view.setFloatBtnVisible(isVisible);
    }

    private void loadTabsAsync() {
        // Parsing the cached JSON happens off the main thread.
        ThreadUtils.runOnBackground( () -> loadCachedTabs());
    }

    /**
     * 打开Wheel幸运转盘
     */
    private void openWheelActivity(@Nullable android.content.Context context) {
        // With no context there is nothing to start the wheel screen from.
        if (context == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context, WheelActivity1.class);
        context.startActivity(intent);
    }

    /**
     * On success the fresh list is cached as JSON before the optional UI refresh, so a later
     * failed request can fall back to it. On failure the cached list is loaded instead and, when
     * markShown is true, the shown flag is written; for example, loadTabs(true) with no network
     * shows the cached tabs and marks the flag.
     */
    private void requestTabs(final boolean markShown, final boolean shouldUpdateUi) {
        MainApi.getTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> sceneTabs) {
                // A null response leaves the previous cache in place, while updateTabs still
                // receives null when shouldUpdateUi is true.
                if (sceneTabs != null && store != null) {
                    store.saveTabsJson(com.alibaba.fastjson.JSON.toJSONString(sceneTabs));
                }
                if (shouldUpdateUi) {
                    updateTabs(sceneTabs);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                loadTabsAsync();
                if (markShown) {
                    markShown();
                }
            }
        });
    }

    private void markShown() {
        // Writes the shown flag through PrefUtil under a decrypted key, using the presenter's
        // current context.
        PrefUtil.setShown(context, StringCipher.decrypt(""));
    }

    // =========================上述为相关工具方法==========================

    /**
     * 刷新tab的ui
     */
    private void refreshTabView(List tabs) {
        // Rechecked on the main thread because destroy() may have run after updateTabs posted
        // this.
        if (destroyed) {
            return;
        }
        view.updateTabView(tabs, hasTabs);
    }

    /**
     * presenter销毁
     */
    @Override
    public void destroy() {
        // Later callbacks see destroyed or a null view and skip their UI work; started stays set,
        // so start() does not run again on this instance.
        destroyed = true;
        view = null;
        context = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * 判断用户是否已经登录 没有的话执行login动作
     */
    public boolean ensureLoggedIn() {
        // True only if already logged in; otherwise store.login() is called and false is returned
        // right away, without waiting for any outcome.
        if (store.isLoggedIn()) {
            return true;
        }
        store.login();
        return false;
    }

    /**
     * 获取日历提醒配置
     */
    @Deprecated
    public void requestCalendar() {
        if (store == null) {
            return;
        }
        // Restricted and limited channels never request calendar settings.
        if (!ChannelProvider.isRestricted() && !ChannelProvider.isLimitedChannel()) {
            MainApi.getCalendar(new IResponse<CalendarResponse>() {
                /**
                 * @param isCalendar 是否支持日历
                 */
                private void scheduleReminders(CalendarResponse req, ArrayList<CalendarResponse.CalendarListBean> calendarList, boolean isCalendar) {
                    store.setCalendarFlag(false);
                    if (!isCalendar) {
                        return;
                    }
                    DialogUtil.showDialog(context, StringCipher.decrypt(""), StringCipher.decrypt(""));
                    // Defaults of 10:00; if the time string splits into at least two numeric parts
                    // they replace these, while a null time, too few parts or a non-number falls
                    // into the catch and keeps 10:00.
                    int calendarHour = 10;
                    int calendarMin = 0;
                    String calendarTime = req.getCalendarTime();
                    try {
                        // 获取提醒的准确时间
                        String[] calendarTimeArray = calendarTime.split(StringCipher.decrypt(""));
                        calendarHour = Integer.parseInt(calendarTimeArray[0]);
                        calendarMin = Integer.parseInt(calendarTimeArray[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isCalendar && calendarList != null) {
                        Calendar calendar = Calendar.getInstance();
                        // One reminder per list entry on consecutive days from today: three
                        // entries at 08:30 give reminders at 08:30 today, tomorrow and the day
                        // after.
                        for (CalendarResponse.CalendarListBean listBean : calendarList) {
                            calendar.set(Calendar.HOUR_OF_DAY, calendarHour);
                            calendar.set(Calendar.MINUTE, calendarMin);
                            CalendarReminder.addReminder(context, listBean.getCalendarText(), calendar.getTimeInMillis());
                            // Advancing after each entry is what moves the next reminder to the
                            // following day.
                            calendar.add(Calendar.DATE, 1);
                        }
                        // Reports back once all reminders are added; both outcomes are ignored.
                        MainApi.reportCalendar(new IResponse<CalendarResponse>() {
                            @Override
                            public void onFailure(String code, String msg) {
                            }

                            @Override
                            public void onSuccess(CalendarResponse calendarResponse) {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                }

                /**
                 *
                 * @param calendarResponse 事件响应包item 类型 是否支持日程 是否标记了日程
                 */
                @Override
                public void onSuccess(CalendarResponse calendarResponse) {
                    // 包为空
                    if (calendarResponse == null) {
                        return;
                    }
                    boolean isCalendar = calendarResponse.isShowCalendar();
                    boolean isMarkCalendar = calendarResponse.isMarkCalendar();
                    boolean getCalendarFlag = store.getCalendarFlag();

                    // The cast requires getCalendarList to return an ArrayList or null.
                    ArrayList<CalendarResponse.CalendarListBean> calendarList = (ArrayList<CalendarResponse.CalendarListBean>) calendarResponse.getCalendarList();
                    if (calendarList != null) {
                        // Every listed reminder text is cancelled first, whether or not new
                        // reminders follow, so a rerun does not leave two copies.
                        for (CalendarResponse.CalendarListBean listBean : calendarList) {
                            CalendarReminder.cancelReminder(listBean.getCalendarText());
                        }
                    }
                    // 支持DR并且没标记DR，执行提醒
                    if (isCalendar && !isMarkCalendar && getCalendarFlag) {
                        DialogUtil.showDialog(context, StringCipher.decrypt(""), StringCipher.decrypt(""));
                        // Reminders are written only inside the permission callback, with its
                        // result as isCalendar, so a denial just clears the flag.
                        CalendarReminder.requestPermission(isGranted -> scheduleReminders(calendarResponse, calendarList, isGranted));
                    }
                }
            });
        }
    }

    /**
     * 退出app
     */
    public void exitApp() {
        // Logged in with a view: the activity finishes directly, which requires view to be a
        // MainActivity; otherwise, including right after ensureLoggedIn has called login,
        // checkGdtApkAndFinish decides how to close.
        if (ensureLoggedIn() && view != null) {
            ((MainActivity) view).finish();
        } else {
            checkGdtApkAndFinish();
        }
    }

    public void loadTabs(final boolean isForceRefresh) {
        // The UI is always refreshed; isForceRefresh only decides whether a failed request also
        // writes the shown flag.
        requestTabs(isForceRefresh, true);
    }

    /**
     * 显示新用户奖励弹窗
     */
    public void showRewardDialogs(Activity activity, String rewardType, JSONObject extras) {
        // Each block compares against its own decrypted type and reads its own decrypted key, and
        // a missing key gives an empty coin string; any exception, such as a null rewardType, is
        // logged and no further dialog is shown.
        try {
            if (rewardType.equals(StringCipher.decrypt("")) && extras != null) {
                String coin = extras.optString(StringCipher.decrypt(""), "");
                NewUserRewardDialog dialog = new NewUserRewardDialog(activity, coin);
                dialog.show();
            }
            if (rewardType.equals(StringCipher.decrypt("")) && extras != null) {
                String newUserCoin = extras.optString(StringCipher.decrypt(""), "");
                NewUserCoinDialog dialog = new NewUserCoinDialog(activity, newUserCoin);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建tabfragments
     *
     * @param tabs 数据集合
     */
    @Nullable
    public ArrayList<BaseFragment> buildTabFragments(@Nullable List<MainTabBean> tabs) {
        // 创建一个newfragment容器
        ArrayList fragments = new ArrayList<>();
        // A null list gives null, not an empty list, so callers must handle both.
        if (tabs == null) {
            return null;
        }
        // Sorts the passed list itself, ascending by getIndex, so the caller also sees the new
        // order.
        Collections.sort(tabs, (tab, t1) -> {
            if (tab != null && t1 != null) {
                return tab.getIndex() > t1.getIndex() ? 1 : -1;
            }
            return -1;
        });
        // i is the position in both lists: a tab that gets no fragment is removed and i steps
        // back, keeping tabs and fragments the same length and aligned. Example: [A type 1 id 3, B
        // type 3, C type 2] drops B, then C is read at i 1, giving [MineFragment,
        // SceneSdkWebFragment] with mineIndex 0.
        for (int i = 0; i < tabs.size(); i++) {
            Bundle bundle = new Bundle();
            Fragment fragment = null;

            MainTabBean tab = tabs.get(i);
            // 构建不同样子的fragment
            switch (tab.getType()) {
                // Native tabs: the ids checked first break out of the outer switch; any other id
                // goes to the inner switch, and an id in neither leaves fragment null so the tab
                // is dropped.
                case 1:
                    int id = tab.getId();
                    if (id == 0) {
                        fuliIndex = i;
                        fragment = new FuLiFragment();
                        break;
                    } else if (id == 31) {
                        fuliIndex = i;
                        fragment = new DynamicFuLiFragment();
                        break;
                    } else if (id == 49) {
                        fragment = new SocialFragment();
                        break;
                    } else if (id == 57) {
                        fragment = new HappyStepMineFragment();
                        break;
                    } else if (id == 82) {
                        fragment = new PocketStepMineFragment();
                        break;
                    } else if (id == 99) {
                        fragment = new SumMoreStepMineFragment();
                        break;
                    } else if (id == 77) {
                        fragment = new SocialDropFragment();
                        break;
                    } else if (id == 78) {
                        fragment = new DropMineFragment();
                        break;
                    } else if (id == 101) {
                        fragment = new AuroraMineFragment();
                        break;
                    } else if (id == 102) {
                        fragment = new RainbowMineFragment();
                        break;
                    }
                    // Ids 3, 8 and 20 all set mineIndex, so if several appear, the last one wins.
                    switch (id) {
                        case 3:
                            mineIndex = i;
                            fragment = new MineFragment();
                            break;
                        case 8:
                            mineIndex = i;
                            fragment = new SettingMineFragment();
                            break;
                        case 6:
                        case 5:
                            fragment = new EmptyFragment();
                            break;
                        case 4:
                            fragment = new IdiomFragment();
                            break;
                        case 7:
                            stepIndex = i;
                            fragment = new StepFragment();
                            break;
                        case 19:
                            fragment = new KsVideoFragment();
                            break;
                        case 21:
                            // 饮品
                            fragment = new DrinkWrapperFragment();
                            break;
                        case 22:
                            fragment = new ClassifyWrapperFragment();
                            break;
                        case 20:
                            mineIndex = i;
                            fragment = new FakeMineFragment();
                            break;
                        case 66:
                            fragment = new SocialNewFragment();
                            break;
                        case 67:
                            fragment = new HealthFragment();
                            break;
                        case 68:
                            fragment = new TaurusMineFragment();
                            break;

                    }
                    break;
                // Type 2 tabs are web pages; their url reaches the fragment through the bundle
                // below.
                case 2:
                    fragment = new SceneSdkWebFragment();
                    break;
                // Type 3 never gets a fragment, so such tabs are always removed.
                case 3:
                    break;
                // Type 4 gets a placeholder page; launchAdTab is what opens the ad screen for this
                // type.
                case 4:
                    fragment = new EmptyFragment();
                    break;
            }

            if (null == fragment) {
                // 类型匹配失败
                tabs.remove(i--); // the bar labels page i with tabs.get(i)
                continue;
            }

            // The tab's id, url and title go into the arguments under decrypted keys.
            bundle.putInt(StringCipher.decrypt(""), tab.getId());
            String url = tab.getUrl();

            bundle.putString(StringCipher.decrypt(""), url);
            bundle.putString(StringCipher.decrypt(""), tab.getTitle());

            fragment.setArguments(bundle);
            fragments.add(fragment);

        }

        return fragments;
    }

    /**
     * 使用新用户标记
     */
    public boolean consumeNewUserFlag() {
        // When offline, false is returned without touching the flag, so a later connected call can
        // still read it.
        if (!NetworkUtil.isConnected()) {
            return false;
        }
        // Read, then cleared: only the first connected call sees a stored true.
        boolean flag = store.getNewUserFlag();
        store.setNewUserFlag(false);
        return flag;
    }

    public int getFuliIndex() {
        return fuliIndex;
    }

    /**
     * 启动加载
     */
    public void start() {
        // A null context, for example after destroy(), or an earlier call makes this a no-op.
        if (context == null) {
            return;
        }
        if (started) {
            return;
        }
        started = true;
        // Tabs are requested without marking the shown flag; the calls after it start their own
        // requests without waiting for this one.
        loadTabs(false);
        loadCoinCount();
        loadAbTestPopups();
        AppInitializer.initialize();
        fetchGuideIfAllowed();
        loadFloatWindow();
    }

    /**
     * 获取AB测试弹窗配置
     */
    public void loadAbTestPopups() {
        AbTestRequests.getMyViewPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo abTestMyViewPopUpsInfo) {
                // Success stores the pop-up switch and count; failure leaves the stored values as
                // they were.
                store.setPopUps(abTestMyViewPopUpsInfo.isPopUps(), abTestMyViewPopUpsInfo.getNum());
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    public void checkGdtApkAndFinish() {
        // Only the result callback acts: NO_APP finishes the activity normally, any other type
        // calls trulyFinish, and a view cleared before the answer means nothing happens.
        GdtApkManager.checkApkType(new GdtApkCallback() {
            @Override
            public void onApkResult(GdtApkType.Type type) {
                if (view == null) {
                    return;
                }

                if (type == GdtApkType.Type.NO_APP) {
                    ((MainActivity) view).finish();
                } else {
                    view.trulyFinish();
                }
            }

            @Override
            public void onApkStatus(GdtApkType.Type type) {

            }
        });
    }

    public void checkFloatWindow(String tardForm) {
        // Needs both a view and a context, and skips restricted or limited channels.
        if (view != null && context != null) {
            if (!ChannelProvider.isRestricted() && !ChannelProvider.isLimitedChannel()) {
                FloatWindowManager manager = FloatWindowManager.getInstance();
                // The A/B answer goes through dispatchFloatWindow, which hides the button only for
                // the decrypted tardForm match.
                manager.requestAb(bean -> dispatchFloatWindow(manager, tardForm, bean));
            }
        }
    }

    public boolean isEmptyTab(int tabType) {
        // Types 5 and 6 are the same numbers that buildTabFragments maps to EmptyFragment.
        return tabType == 5 || tabType == 6;
    }

    /**
     * 点击了轮盘得tab
     */
    public boolean handleWheelTab(android.content.Context context, int tabType) {
        // Type 6 opens the wheel screen and reports the tap as handled; type 5 does not.
        if (tabType == 6) {
            openWheelActivity(context);
            return true;
        }
        return false;
    }

    public boolean isKuaishouMedia() {
        return kuaishouMedia;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    /**
     * 记录data金币记数
     */
    public void loadCoinCount() {
        // Failure resets the shared count to 0 instead of keeping an older value.
        MainApi.getCoinCount(new IResponse<Integer>() {
            @Override
            public void onFailure(String code, String msg) {
                SignState.coinCount = 0;
            }

            @Override
            public void onSuccess(Integer coinCount) {
                SignState.coinCount = coinCount;
            }
        });
    }

    public void onTabSelected(int index) {
        // True only when the selected position equals fuliIndex; while no welfare tab exists it
        // stays -1, which no real position matches.
        SignState.signTabVisible = index == fuliIndex;
        SignTimerController.getInstance(context).setSignTabVisible(SignState.signTabVisible);
    }

    /**
     * 启动广告tab
     */
    public boolean launchAdTab(@NonNull MainTabBean tab, android.content.Context context) {
        // Type 4 tabs open the ad SDK with the tab's style; if launch throws, the error is logged
        // and false tells the caller nothing was opened.
        if (tab != null && tab.getType() == 4) {
            try {
                SceneAdSdk.launch(context, tab.getStyle());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Skipped after destroy(), since the manager is initialised with the context.
     */
    public void loadFloatWindow() {
        if (context == null) {
            return;
        }

        if (!ChannelProvider.isRestricted() && !ChannelProvider.isLimitedChannel()) {

            FloatWindowManager manager = FloatWindowManager.getInstance();
            // The shared manager is initialised with the context before its A/B request; the
            // answer goes to dispatchFloatBtn.
            manager.init(context);
            manager.requestAb(bean -> dispatchFloatBtn(manager, bean));
        }
    }
}
