/*
 * Wraps the Sensors Data Android SDK for the app. `init` configures the SDK, registers properties
 * that go with every event, hooks event callbacks and turns on auto-tracking. `identifyUser` binds
 * the profile id and fetches remote properties. `convertProperties` filters those into SDK
 * properties, and every key it rejects is added to the shared static `invalidProperties` list,
 * which is drained and reported as events two seconds after a successful fetch. The public
 * tracking helpers build a `JSONObject` and hand it to `track` on
 * `SensorsDataAPI.sharedInstance()`, the instance that `init` sets up.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.zensaza.app.StringCipher;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.ToolLogUtils;
import com.obraren.tool.utils.BuildFlags;
import com.obraren.tool.utils.SpHelper;
import com.obraren.tool.utils.DelayedTaskRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdProvider;
import unnamed.UserInfoManager;
import unnamed.ProfileIdProvider;
import unnamed.ChannelProvider;

public class SensorsAnalytics {
    /**
     * SpHelper flag that defaults to true, so the one-time profile write in `init` runs only while
     * this flag has never been stored as false.
     */
    private static final String firstLaunchKey = StringCipher.decrypt("");

    private static final String pendingKey = StringCipher.decrypt("");

    private static final String TAG = SensorsAnalytics.class.getSimpleName();
    /**
     * Shared by `isValidPropertyKey`, `convertProperties` and the delayed report in
     * `loadRemoteProperties`. Entries pile up until a successful remote fetch swaps the list out.
     */
    private static List<InvalidProperty> invalidProperties = new ArrayList<>();

    /**
     * Used with `matches()`, so the whole key must fit the pattern, not just a prefix; letter case
     * is ignored.
     */
    private static final Pattern validNamePattern = Pattern.compile(StringCipher.decrypt(""), Pattern.CASE_INSENSITIVE);

    /**
     * Each rejection appends exactly one `InvalidProperty`: a null or empty key gets a fixed name
     * and reason, while a pattern mismatch records the key itself.
     */
    private static boolean isValidPropertyKey(String key) {
        if (key == null || key.length() < 1) {
            invalidProperties.add(new InvalidProperty(StringCipher.decrypt(""), StringCipher.decrypt("")));
            return false;
        }

        if (!validNamePattern.matcher(key).matches()) {
            invalidProperties.add(new InvalidProperty(key, StringCipher.decrypt("") + key +
                    StringCipher.decrypt("")));
            return false;
        }

        return true;
    }

    public static void init(Application application, boolean isMainProcess, boolean isDebug) {
        // Test mode selects the test server URL from the share provider; otherwise the production
        // URL is used.
        SAConfigOptions configOptions = new SAConfigOptions(BuildFlags.isTestMode() ? ServiceRouter.getInstance().getShareProvider().getTestSensorsServerUrl() :
                ServiceRouter.getInstance().getShareProvider().getSensorsServerUrl());
        configOptions.enableHeatMap(true);
        configOptions.enableLog(isDebug);
        // Non-main processes start with collection disabled and skip `identifyUser`, so only the
        // main process binds the profile id and loads remote properties.
        if (!isMainProcess) {
            configOptions.disableDataCollect();
        }
        SensorsDataAPI.sharedInstance(application, configOptions);
        if (isMainProcess) {
            identifyUser(application);
        }
        // The same device id is written to the one-time profile and twice into the super
        // properties below.
        String compatibleDeviceId = DeviceIdProvider.getDeviceId(application);
        try {
            final JSONObject firstSuperProperties = new JSONObject();
            firstSuperProperties.put(StringCipher.decrypt(""), ServiceRouter.getInstance().getShareProvider().getProductName());
            firstSuperProperties.put(StringCipher.decrypt(""), compatibleDeviceId);
            firstSuperProperties.put(StringCipher.decrypt(""), AppUtils.getAppName());
            // Example: on the first run the missing flag reads as true, so `profileSetOnce` runs
            // and the flag is stored as false; every later `init` skips this block.
            if (SpHelper.getBoolean(firstLaunchKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(firstSuperProperties);
                SpHelper.putBoolean(firstLaunchKey, false);
            }
            JSONObject superProperties = new JSONObject();
            superProperties.put(StringCipher.decrypt(""), ServiceRouter.getInstance().getShareProvider().getProductName());
            superProperties.put(StringCipher.decrypt(""), compatibleDeviceId);
            // Stores true when a network token is present and false when it is empty or null.
            superProperties.put(StringCipher.decrypt(""), !TextUtils.isEmpty(NetworkConfig.getToken()));
            superProperties.put(StringCipher.decrypt(""), ServiceRouter.getInstance().getAccountProvider().getPrdId());
            superProperties.put(StringCipher.decrypt(""), ChannelProvider.getChannel());
            // The version code is registered twice, once as a string here and once as a number two
            // lines below, under separate keys.
            superProperties.put(StringCipher.decrypt(""), String.valueOf(AppUtils.getAppVersionCode()));
            superProperties.put(StringCipher.decrypt(""), compatibleDeviceId);
            superProperties.put(StringCipher.decrypt(""), AppUtils.getAppVersionCode());
            superProperties.put(StringCipher.decrypt(""), 306);
            // Registered super properties are attached to each later event. Any exception while
            // building them is swallowed, so none of the properties in this block are registered.
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (Exception e) {
        }

        // Runs before an event is stored; returning true always keeps the event.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                // For two specific event names, the user info refresh happens at most once per
                // calendar day. Example: the stored day is 45 and today is day 46, so the refresh
                // and a flush 300 ms later run, and 46 is stored; further matching events on day
                // 46 skip the block.
                if(eventName.equals(StringCipher.decrypt("")) || eventName.equals(StringCipher.decrypt(""))) {
                    Calendar calendar = Calendar.getInstance();
                    int today = calendar.get(Calendar.DAY_OF_YEAR);
                    if(today != SpHelper.getInt(StringCipher.decrypt(""), 0)) {
                        UserInfoManager.getInstance(application).refresh();
                        DelayedTaskRunner.runDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                        SpHelper.putInt(StringCipher.decrypt(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                return true;
            }
        });

        // After one specific event has been tracked, a flush is scheduled one second later so it
        // uploads promptly. A payload missing the name key throws `JSONException`, which is
        // printed and ignored.
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                try {
                    String event =jsonObject.getString(StringCipher.decrypt(""));
                    if(event.equals(StringCipher.decrypt(""))) {
                        DelayedTaskRunner.runDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The remaining listener hooks do nothing.
            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        SensorsDataAPI.sharedInstance().enableLog(isDebug);
        // Auto-track, the install event and the React Native and heat-map switches are enabled
        // only after the callbacks above are attached.
        enableAutoTrack();
        trackInstallEvent();
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();
        SensorsDataAPI.sharedInstance().enableHeatMap();
    }

    /**
     * Collects app start, app end and screen views, including fragment screens. Failures are
     * printed and swallowed, so `init` still continues.
     */
    private static void enableAutoTrack() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null context nothing is requested. A failed request is only logged, leaving the super
     * properties unchanged.
     */
    private static void loadRemoteProperties(Context context) {
        if (context == null) {
            return;
        }
        UserInfoManager.getInstance(context.getApplicationContext()).requestProperties(new IResponse<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onFailure(String code, String errMsg) {
                ToolLogUtils.log(StringCipher.decrypt("") + code + StringCipher.decrypt("") + errMsg);
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                // Remote properties that pass `convertProperties` become super properties;
                // rejected ones were added to `invalidProperties` during the conversion.
                SensorsDataAPI.sharedInstance().registerSuperProperties(convertProperties(response));
                DelayedTaskRunner.runDelayed(() -> {
                    try {
                        JSONObject properties = new JSONObject();
                        // Takes the current list and installs an empty one before iterating, so
                        // rejections added meanwhile go to the new list instead of the one being
                        // looped over.
                        List<InvalidProperty> reported = invalidProperties;
                        invalidProperties = new ArrayList<>();
                        // Tracks one report event per rejected entry, carrying its name and
                        // reason.
                        for (InvalidProperty item : reported) {
                            properties.put(StringCipher.decrypt(""), item.getName());
                            properties.put(StringCipher.decrypt(""), item.getReason());
                            trackEventObject(StringCipher.decrypt(""), properties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Public, so it can run again after `init`. Each call re-identifies with the profile id,
     * enables data collection even where `init` disabled it, and starts a new remote property
     * fetch.
     */
    public static void identifyUser(Context context) {
        //分发唯一id
        SensorsDataAPI.sharedInstance().identify(ProfileIdProvider.getProfileId(context));
        SensorsDataAPI.sharedInstance().enableDataCollect();
        loadRemoteProperties(context);
    }

    public static void showX5WebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // A null view is ignored above; the `true` flag is passed through to the SDK's X5 WebView
        // bridge.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
    }

    /**
     * The third property is always an empty string. If a put throws, the exception is printed and
     * the event is still tracked with the properties put so far.
     */
    public static void trackSimpleEvent(String targetId, String name) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringCipher.decrypt(""), targetId);
            properties.put(StringCipher.decrypt(""), name);
            properties.put(StringCipher.decrypt(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEventObject(StringCipher.decrypt(""), properties);
    }

    /**
     * The version is added only when it is non-empty, and the SDK level is sent as a string.
     * `track` is inside the try, so a `JSONException` skips the event entirely.
     */
    public static void trackEventWithVersion(String eventId, String version) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringCipher.decrypt(""), eventId);
            if (!StringUtils.isEmpty(version)) {
                properties.put(StringCipher.decrypt(""), version);
            }
            properties.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringCipher.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null event name drops the event silently; null info is sent as an empty object.
     */
    public static void trackEventObject(String eventName, JSONObject eventInfo) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (eventInfo == null) {
            eventInfo = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, eventInfo);
    }

    /**
     * 将远程属性转为神策属性
     *
     * @param source 远程属性
     * @return SDK 属性
     */
    private static JSONObject convertProperties(com.alibaba.fastjson.JSONObject source) {
        // A null source yields an empty object, so registering it adds nothing.
        JSONObject properties = new JSONObject();
        if (source == null) {
            return properties;
        }
        Set<String> keys = source.keySet();
        for (String key : keys) {
            // Rejected keys are skipped here; `isValidPropertyKey` has already recorded why.
            if(!isValidPropertyKey(key)){
                continue;
            }
            try {
                Object value = source.get(key);
                // A fastjson array is copied into an org.json `JSONArray` so it passes the type
                // check below.
                if (value instanceof com.alibaba.fastjson.JSONArray) {
                    value = new JSONArray((com.alibaba.fastjson.JSONArray) value);
                }
                // Only strings, numbers, arrays, booleans and dates are kept; any other type, such
                // as a nested object, is recorded and left out.
                if (value instanceof CharSequence || value instanceof Number || value instanceof JSONArray ||
                        value instanceof Boolean || value instanceof Date) {
                    // One specific key allows up to 16382 characters; every other key allows 8191.
                    if (StringCipher.decrypt("").equals(key)) {
                        if (value instanceof String) {
                            String stringValue = (String) value;
                            if (stringValue.length() > 16382) {
                                source.put(key, stringValue.substring(0, 16382) + StringCipher.decrypt(""));
                                invalidProperties.add(new InvalidProperty(key, StringCipher.decrypt("") + key + StringCipher.decrypt("") + value.toString() + StringCipher.decrypt("")));
                                // Re-reading from `source` picks up the truncated text plus
                                // suffix, while the recorded reason was built from the original
                                // full value.
                                value = source.get(key);
                            }
                        }
                    } else {
                        if (value instanceof String) {
                            String stringValue = (String) value;
                            // Example: a 10000-character value is cut to its first 8191 characters
                            // plus a suffix, logged, recorded as invalid, and then kept in its
                            // truncated form.
                            if (stringValue.length() > 8191) {
                                source.put(key, stringValue.substring(0, 8191) + StringCipher.decrypt(""));
                                ToolLogUtils.log(StringCipher.decrypt("") + key + StringCipher.decrypt("") + value.toString() + StringCipher.decrypt(""));
                                invalidProperties.add(new InvalidProperty(key, StringCipher.decrypt("") + key + StringCipher.decrypt("") + value.toString() + StringCipher.decrypt("")));
                                value = source.get(key);
                            }
                        }
                    }
                    properties.put(key, value);
                } else {
                    // A null value throws here on `toString()`, so it falls to the catch below and
                    // is recorded with the generic reason.
                    invalidProperties.add(new InvalidProperty(key, StringCipher.decrypt("") + key + StringCipher.decrypt("") + value.toString() + StringCipher.decrypt("")));
                }
            } catch (Exception e) {
                invalidProperties.add(new InvalidProperty(key, StringCipher.decrypt("") + key + StringCipher.decrypt("")));
            }
        }
        return properties;
    }

    /**
     * 注册一个布尔型静态属性
     *
     * @param value 属性值
     */
    public static void registerFlagProperty(boolean value) {
        try {
            JSONObject properties = new JSONObject();
            // Uses one fixed key, so each call registers the latest flag under the same name.
            properties.put(StringCipher.decrypt(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册一个字符型静态属性
     *
     * @param value 属性值
     */
    public static void registerStringProperty(String value) {
        try {
            JSONObject properties = new JSONObject();
            // Uses one fixed key, so each call registers the latest string under the same name, as
            // the flag variant does.
            properties.put(StringCipher.decrypt(""), value);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪安装事件
     */
    private static void trackInstallEvent() {
        // Called from `init` on every start; the event name is fixed.
        SensorsDataAPI.sharedInstance().trackInstallation(StringCipher.decrypt(""));
    }

    /**
     * Same shape as `trackEventWithVersion`, but with an optional detail value under its own key
     * and its own event name.
     */
    public static void trackEventWithDetail(String eventId, String detail) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringCipher.decrypt(""), eventId);
            if (!StringUtils.isEmpty(detail)) {
                properties.put(StringCipher.decrypt(""), detail);
            }
            properties.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringCipher.decrypt(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutable name and reason pair collected during validation and sent later as report events.
     */
    public static class InvalidProperty {
        private String name;
        private String reason;

        public InvalidProperty(String name, String reason) {
            this.name = name;
            this.reason = reason;
        }

        public String getName() {
            return name;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReason() {
            return reason;
        }
    }
}
