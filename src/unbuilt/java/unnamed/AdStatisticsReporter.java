/*
 * Builds ad-event payloads from StatisticsAdBean and AdRequestRecordBean fields and hands them to
 * StatisticsController. Each static report method fills a JSONObject, mostly through
 * fillBeanFields and putAdPositionInfo, then calls uploadEvent or saveEvent on a lazily built
 * singleton. Both of those pass through buildPayload, which starts from device and app parameters
 * gathered once in the constructor, then adds network, city and time before merging in the event
 * fields. Only uploadEvent also forwards two event names to a third-party statistics channel.
 * reportAdRequestResult filters by upload flag, strategy type and the errorMessages table before
 * anything is sent.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.StatisticsController;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfig;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdRequestRecordBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.AdStatisticsEventBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报类
 */
public class AdStatisticsReporter {
    /**
     * Log tag for the debug output of reportAdRequestResult and buildPayload.
     */
    public static String TAG = StringCipher.decrypt("");

    /**
     * Device and app parameters gathered once, in the constructor. The map is unmodifiable and is
     * copied into a new JSONObject for every payload, so events never alter it.
     */
    private final Map<String, Object> commonParams;

    /**
     * 该策略类型下仍需上报的请求结果码
     */
    private final static Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // Each entry pairs a result code with the message text that isIgnoredError compares
        // against; codes absent from the table never match.
        errorMessages.put(310001, StringCipher.decrypt(""));
        errorMessages.put(40021, StringCipher.decrypt(""));
        errorMessages.put(40006, StringCipher.decrypt(""));
        errorMessages.put(40004, StringCipher.decrypt(""));
        errorMessages.put(40003, StringCipher.decrypt(""));
        errorMessages.put(20001, StringCipher.decrypt(""));
        errorMessages.put(6000, StringCipher.decrypt(""));
        errorMessages.put(5004, StringCipher.decrypt(""));

        // An empty text makes isIgnoredError match code 200 whatever message comes with it.
        errorMessages.put(200,"");
    }

    private AdStatisticsReporter() {
        // Runs once, on the first getInstance call, so the device and screen values reflect that
        // moment.
        commonParams = buildCommonParams();
    }

    private static AdStatisticsReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Class initialization creates INSTANCE on first use, which the JVM does once, so the
     * constructor never runs twice.
     */
    private static class SingletonHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    /**
     * 上报广告请求结果
     */
    public static void reportAdRequestResult(StatisticsAdBean bean, int errorCode, String errorMessage) {
        // A null bean sends and logs nothing.
        if (bean == null) {
            return;
        }

        // 不需要上报时仅在调试模式下打印
        if (!bean.isSourceRequestUpload()) {
            // Debug builds log the fields that would have been sent inside a wrapper object;
            // release builds skip even that.
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject object = new JSONObject();
                    fillBeanFields(bean, object);
                    object.put(StringCipher.decrypt(""), errorCode);
                    object.put(StringCipher.decrypt(""), errorMessage);
                    object.put(StringCipher.decrypt(""), bean.getStartRequestTime());
                    object.put(StringCipher.decrypt(""), bean.getFinishRequestTime());
                    object.put(StringCipher.decrypt(""), bean.getAdRequestTake());

                    JSONObject rootObject = new JSONObject();
                    rootObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    rootObject.put(StringCipher.decrypt(""), object);
                    LogUtils.logd(TAG, JsonUtils.formatJson(rootObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Returns before the strategy check, so these results are never uploaded.
            return;
        }


        // For this strategy type, only results that isIgnoredError matches are uploaded. Any other
        // result is logged in debug builds and dropped.
        if (bean.getStgType().equals(StringCipher.decrypt(""))) {
            if (!isIgnoredError(errorCode, errorMessage)) {

                if (SceneAdSdk.isDebug()) {
                    try {
                        JSONObject object = new JSONObject();
                        fillBeanFields(bean, object);
                        object.put(StringCipher.decrypt(""), errorCode);
                        object.put(StringCipher.decrypt(""), errorMessage);
                        object.put(StringCipher.decrypt(""), bean.getStartRequestTime());
                        object.put(StringCipher.decrypt(""), bean.getFinishRequestTime());
                        object.put(StringCipher.decrypt(""), bean.getAdRequestTake());

                        JSONObject rootObject = new JSONObject();
                        rootObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        rootObject.put(StringCipher.decrypt(""), object);
                        LogUtils.logd(TAG, JsonUtils.formatJson(rootObject.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
        }

        // Reached when the upload flag is set and either the strategy type differs or the result
        // matched the table.
        JSONObject object = new JSONObject();
        try {
            fillBeanFields(bean, object);
            object.put(StringCipher.decrypt(""), errorCode);
            object.put(StringCipher.decrypt(""), errorMessage);
            object.put(StringCipher.decrypt(""), bean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), bean.getFinishRequestTime());
            object.put(StringCipher.decrypt(""), bean.getAdRequestTake());

            // Uploaded only if every put above succeeded; a JSONException skips the upload.
            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Traced: a code absent from the table gives false, and an empty text gives true for any
     * message. A text holding the separator is split, and matches when one piece equals
     * errorMessage exactly; any other text must equal errorMessage whole. So an entry of two
     * messages joined by the separator matches either one, but never a substring of one.
     */
    private static boolean isIgnoredError(int errorCode, String errorMessage) {
        if (errorMessages.containsKey(errorCode)) {
            String ignoreMessage = errorMessages.get(errorCode);

            if (!TextUtils.isEmpty(ignoreMessage)) {
                if (ignoreMessage.contains(StringCipher.decrypt(""))) {
                    String[] messageArray = ignoreMessage.split(StringCipher.decrypt(""));
                    for (String message : messageArray) {
                        // equals is called on the table's piece, so a null errorMessage gives
                        // false here rather than throwing.
                        if (message.equals(errorMessage)) {
                            return true;
                        }
                    }

                    return false;
                }

                return ignoreMessage.equals(errorMessage);
            }

            return true;
        }

        return false;
    }


    /**
     * There is no null check, so adBean must be non-null. Unlike the bean-based reports, this one
     * carries only timing, the config result and loader flags, not fillBeanFields.
     */
    public static void reportAdRequest(StatisticsAdBean adBean) {
        JSONObject object = new JSONObject();

        try {
            object.put(StringCipher.decrypt(""), adBean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getFinishRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getAdRequestTake());
            object.put(StringCipher.decrypt(""), adBean.getConfigResultCode());
            object.put(StringCipher.decrypt(""), AdLoaderConfig.getInstance().getStatisticsValue());
            object.put(StringCipher.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called outside the try, so a JSONException still uploads whatever keys were put before
        // it.
        getInstance().uploadEvent(StringCipher.decrypt(""), object);
    }

    /**
     * Sends only the position id, session id and the two loader flags; adBean must be non-null.
     */
    public static void reportAdPositionRequest(StatisticsAdBean adBean) {
        JSONObject object = new JSONObject();

        try {
            object.put(StringCipher.decrypt(""), adBean.getAdPosId());
            object.put(StringCipher.decrypt(""), adBean.getSessionId());
            object.put(StringCipher.decrypt(""), AdLoaderConfig.getInstance().getStatisticsValue());
            object.put(StringCipher.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().uploadEvent(StringCipher.decrypt(""), object);
    }

    public static void reportAdDisplayed(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        // fillBeanFields catches its own JSONException, so no try is needed here.
        fillBeanFields(adBean, object);
        getInstance().uploadEvent(StringCipher.decrypt(""), object);
    }

    /**
     * The close, reward, reward-close and click reports share this shape: bean fields, unit
     * request count and type, request times, then the take value for their own step.
     */
    public static void reportAdClose(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            fillBeanFields(adBean, object);
            object.put(StringCipher.decrypt(""), adBean.getUnitRequestNum());
            object.put(StringCipher.decrypt(""), adBean.getUnitRequestType());
            object.put(StringCipher.decrypt(""), adBean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getFinishRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getAdCloseTake());

            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdReward(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();


        try {
            fillBeanFields(adBean, object);
            object.put(StringCipher.decrypt(""), adBean.getUnitRequestNum());
            object.put(StringCipher.decrypt(""), adBean.getUnitRequestType());
            object.put(StringCipher.decrypt(""), adBean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getFinishRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getAdRewardTake());

            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void reportAdRewardClose(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            fillBeanFields(adBean, object);
            object.put(StringCipher.decrypt(""), adBean.getUnitRequestNum());
            object.put(StringCipher.decrypt(""), adBean.getUnitRequestType());
            object.put(StringCipher.decrypt(""), adBean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getFinishRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getAdRewardCloseTake());

            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdClick(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            fillBeanFields(adBean, object);
            object.put(StringCipher.decrypt(""), adBean.getUnitRequestNum());
            object.put(StringCipher.decrypt(""), adBean.getUnitRequestType());
            object.put(StringCipher.decrypt(""), adBean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getFinishRequestTime());
            // The ad pool position id is added only when present.
            if (adBean.getAdpoolAdposId() != null) {
                object.put(StringCipher.decrypt(""), adBean.getAdpoolAdposId());
            }
            object.put(StringCipher.decrypt(""), adBean.getAdClickTake());

            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The impression report also carries the result code, message, impression type and order, and
     * the today and total impression counts.
     */
    public static void reportAdImpression(StatisticsAdBean bean, int errorCode, String errorMessage) {
        if (bean == null) {
            return;
        }

        JSONObject object = new JSONObject();


        try {
            fillBeanFields(bean, object);
            object.put(StringCipher.decrypt(""), errorCode);
            object.put(StringCipher.decrypt(""), errorMessage);
            object.put(StringCipher.decrypt(""), bean.getImpressionType());
            object.put(StringCipher.decrypt(""), bean.getImpressionOrder());
            object.put(StringCipher.decrypt(""), bean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringCipher.decrypt(""), bean.getAdpoolAdposId());
            }
            object.put(StringCipher.decrypt(""), bean.getAdImpressionTake());
            // -1 marks no cached pool ecpm, and the key is then left out.
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                object.put(StringCipher.decrypt(""), bean.getAdPoolCachePlacementEcpm());
            }
            object.put(StringCipher.decrypt(""), bean.getTodayImpTimes());
            object.put(StringCipher.decrypt(""), bean.getTotalImpTimes());

            // errorCode 200 takes the first branch; every other code takes the second.
            if (errorCode == 200) {
            getInstance().uploadEvent(StringCipher.decrypt(""), object);
            }else{
                getInstance().uploadEvent(StringCipher.decrypt(""), object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void reportAdLoaded(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        fillBeanFields(adBean, object);
        getInstance().uploadEvent(StringCipher.decrypt(""), object);
    }

    /**
     * The cache report has no null check. It uses putAdPositionInfo with its own field list rather
     * than fillBeanFields, adding ids, ecpm and priority for both the cached and the current
     * placement.
     */
    public static void reportAdCache(StatisticsAdBean bean, long cacheTime) {
        JSONObject object = new JSONObject();
        try {
            putAdPositionInfo(bean, object);
            object.put(StringCipher.decrypt(""), bean.getSourceId());
            object.put(StringCipher.decrypt(""), bean.getPlacementId());
            object.put(StringCipher.decrypt(""), bean.getStgId());
            object.put(StringCipher.decrypt(""), bean.getStgName());
            object.put(StringCipher.decrypt(""), bean.getCrowdId());

            object.put(StringCipher.decrypt(""), bean.getAdModule());
            object.put(StringCipher.decrypt(""), bean.getAdModuleName());

            object.put(StringCipher.decrypt(""), bean.getStgType());

            object.put(StringCipher.decrypt(""), bean.getAdEcpm());
            object.put(StringCipher.decrypt(""), bean.getAdEcpmReveal());

            object.put(StringCipher.decrypt(""), bean.getFillCount());

            object.put(StringCipher.decrypt(""), bean.getUnitRequestNum());
            object.put(StringCipher.decrypt(""), bean.getUnitRequestType());

            object.put(StringCipher.decrypt(""), bean.getPriority());
            object.put(StringCipher.decrypt(""), bean.getWeight());
            object.put(StringCipher.decrypt(""), bean.getStratifyBestWaiting());
            object.put(StringCipher.decrypt(""), bean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), bean.getFinishRequestTime());
            // cacheTime comes from the caller and sits beside the bean's request times.
            object.put(StringCipher.decrypt(""), cacheTime);
            object.put(StringCipher.decrypt(""), bean.getSessionId());

            object.put(StringCipher.decrypt(""), bean.getCachePlacementId());
            object.put(StringCipher.decrypt(""), bean.getCacheSourceId());

            // -1 again means no ecpm, so the key is omitted; the same holds for the current
            // placement below.
            if (bean.getCachePlacementEcpm() != -1) {
                object.put(StringCipher.decrypt(""), bean.getCachePlacementEcpm());
            }
            object.put(StringCipher.decrypt(""), bean.getCachePlacementPriority());
            object.put(StringCipher.decrypt(""), bean.getCurrentPlacementId());
            object.put(StringCipher.decrypt(""), bean.getCurrentSourceId());

            if (bean.getCurrentPlacementEcpm() != -1) {
                object.put(StringCipher.decrypt(""), bean.getCurrentPlacementEcpm());
            }
            object.put(StringCipher.decrypt(""), bean.getCurrentPlacementPriority());

            // cacheTake is sent only when positive; zero or a negative value leaves the key out.
            if (bean.getCacheTake() > 0) {
                object.put(StringCipher.decrypt(""), bean.getCacheTake());
            }

            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the upload path of reportAdRequestResult, but with the code alone, no message and no
     * filtering.
     */
    public static void reportAdRequestCode(StatisticsAdBean bean, int errorCode) {
        if (bean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            fillBeanFields(bean, object);

            object.put(StringCipher.decrypt(""), bean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), bean.getFinishRequestTime());
            object.put(StringCipher.decrypt(""), bean.getAdRequestTake());
            object.put(StringCipher.decrypt(""), errorCode);

            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The filled and state reports share their body with reportAdDisplayed and reportAdLoaded, all
     * but the event name argument.
     */
    public static void reportAdFilled(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        fillBeanFields(adBean, object);

        getInstance().uploadEvent(StringCipher.decrypt(""), object);
    }

    public static void reportAdState(StatisticsAdBean adBean) {
        if (adBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        fillBeanFields(adBean, object);

        getInstance().uploadEvent(StringCipher.decrypt(""), object);
    }

    /**
     * There is no null check on state. This goes through saveEvent, so it never reaches the
     * third-party channel.
     */
    public static void reportCacheState(AdRequestRecordBean state) {
        JSONObject object = new JSONObject();

        try {
            object.put(StringCipher.decrypt(""), state.getPositionId());
            object.put(StringCipher.decrypt(""), state.getSessionId());
            object.put(StringCipher.decrypt(""), state.getFinishTime());
            object.put(StringCipher.decrypt(""), state.getState());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Saved even if a put failed, with the keys added before the failure.
        getInstance().saveEvent(StringCipher.decrypt(""), object);
    }

    /**
     * The pool-win report carries impression fields like reportAdImpression, but with the winning
     * cache ecpm and no result code or counts.
     */
    public static void reportAdPoolWin(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            fillBeanFields(bean, object);

            object.put(StringCipher.decrypt(""), bean.getImpressionType());
            object.put(StringCipher.decrypt(""), bean.getImpressionOrder());
            object.put(StringCipher.decrypt(""), bean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringCipher.decrypt(""), bean.getAdpoolAdposId());
            }
            object.put(StringCipher.decrypt(""), bean.getAdImpressionTake());
            // -1 means no winning pool ecpm and leaves the key out.
            if (bean.getWinAdPoolCachePlacementEcpm() != -1) {
                object.put(StringCipher.decrypt(""), bean.getWinAdPoolCachePlacementEcpm());
            }

            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes caller-built fields straight to saveEvent under the caller's event name.
     */
    public static void sendRawEvent(String event, JSONObject object) {
        getInstance().saveEvent(event, object);
    }

    private Map<String, Object> buildCommonParams() {
        // Collected into a HashMap and wrapped as unmodifiable at the end; values that may be
        // missing fall back to fixed text.
        Map<String, Object> params = new HashMap<>();

        params.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        params.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        String systemVersion = Build.VERSION.RELEASE;
        params.put(StringCipher.decrypt(""), systemVersion == null ? StringCipher.decrypt("") : systemVersion);
        params.put(StringCipher.decrypt(""), systemVersion == null ? StringCipher.decrypt("") : systemVersion);
        params.put(StringCipher.decrypt(""), StatisticsDataAUtils.getManufacturer());
        params.put(StringCipher.decrypt(""), StatisticsDataAUtils.getManufacturer());
        params.put(StringCipher.decrypt(""), Build.BRAND);
        // 获取手机型号
        String model = Build.MODEL;
        // An empty or null model takes fixed text; otherwise surrounding whitespace is trimmed.
        if (TextUtils.isEmpty(model)) {
            params.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            params.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } else {
            params.put(StringCipher.decrypt(""), model.trim());
            params.put(StringCipher.decrypt(""), model.trim());
        }
        // A failed package lookup leaves the version keys out, and the other parameters still get
        // built.
        try {
            PackageInfo pinfo = SceneAdSdk.getApplication().getPackageManager()
                    .getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            // versionName and versionCode come from the host app's own package, looked up by its
            // name with no flags.
            params.put(StringCipher.decrypt(""), pinfo.versionName);
            params.put(StringCipher.decrypt(""), pinfo.versionCode);
            params.put(StringCipher.decrypt(""), pinfo.versionName);
        } catch (Exception e) {
            // do nothing
        }
        // 获取屏幕分辨率
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        // Starts from the display metrics size, which the real size below replaces when available.
        int physicalWidth = dm.widthPixels;
        int physicalHeight = dm.heightPixels;

        try {
            // A null manager makes the next line throw, and the catch turns that into the raw-size
            // fallback.
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringCipher.decrypt(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // getRealSize exists from API 17 and includes the system decorations that widthPixels
            // and heightPixels leave out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                physicalWidth = point.x;
                physicalHeight = point.y;
            }
            // The sizes pass through getNaturalWidth and getNaturalHeight with the display's
            // rotation, so the stored pair depends on rotation as well as on the raw size.
            params.put(StringCipher.decrypt(""), StatisticsDataAUtils.getNaturalWidth(rotation, physicalWidth, physicalHeight));
            params.put(StringCipher.decrypt(""), StatisticsDataAUtils.getNaturalHeight(rotation, physicalWidth, physicalHeight));
            params.put(StringCipher.decrypt(""), StatisticsDataAUtils.getNaturalWidth(rotation, physicalWidth, physicalHeight));

            params.put(StringCipher.decrypt(""), StatisticsDataAUtils.getNaturalHeight(rotation, physicalWidth, physicalHeight));
        } catch (Exception e) {
            params.put(StringCipher.decrypt(""), physicalWidth);
            params.put(StringCipher.decrypt(""), physicalHeight);
            params.put(StringCipher.decrypt(""), physicalWidth);

            params.put(StringCipher.decrypt(""), physicalHeight);
        }

        // 获取androidId
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The Android ID keys are left out when the ID is empty or null.
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringCipher.decrypt(""), androidId);

            params.put(StringCipher.decrypt(""), androidId);
        }

        // The product id is read from SceneAdSdk when the map is built, so a later change does not
        // reach it.
        params.put(StringCipher.decrypt(""), SceneAdSdk.getPrdid());
        // A fixed number, not read from the device or the app.
        params.put(StringCipher.decrypt(""), 669);

        params.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        params.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        params.put(StringCipher.decrypt(""), StringCipher.decrypt(""));

        // Unmodifiable, since one instance is shared by every payload.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Builds the payload and uploads it through StatisticsController; for two event names it also
     * hands the same payload to ThirdPartyFactory's statistics. A JSONException while building
     * drops the event silently: nothing is uploaded and nothing is logged.
     */
    public void uploadEvent(String event, JSONObject eventValue) {
        JSONObject finalEventValue;
        try {
            finalEventValue = buildPayload(event, eventValue);
            StatisticsController.getInstance(SceneAdSdk.getApplication()).upload(event, finalEventValue);
            if (event.equals(StringCipher.decrypt("")) || event.equals(StringCipher.decrypt(""))) {
                ThirdPartyFactory.getStatistics().execUpload(SceneAdSdk.getApplication(), event, finalEventValue);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Same as uploadEvent without the third-party step; reportCacheState, reportRequestTiming and
     * sendRawEvent use it.
     */
    public void saveEvent(String event, JSONObject eventValue) {
        JSONObject finalEventValue;
        try {
            finalEventValue = buildPayload(event, eventValue);
            StatisticsController.getInstance(SceneAdSdk.getApplication()).upload(event, finalEventValue);
        } catch (JSONException e) {
        }
    }


    /**
     * Order matters here. Common params come first, then network, city and timestamp, then the
     * event fields are merged in. Last come the Wi-Fi flag, the network name and a fixed true;
     * these are put after the merge, so they win over any event key with the same name.
     */
    private JSONObject buildPayload(String event, JSONObject eventValue) throws JSONException {
        // new JSONObject(Map) copies the entries, so the puts here leave commonParams as it is.
        JSONObject object = new JSONObject(commonParams);
        String networkName = NetworkTypeHelper.getNetworkTypeName(SceneAdSdk.getApplication());
        object.put(StringCipher.decrypt(""), networkName);

        ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);

        // The city comes from the SDK config service on every payload, unlike the values in
        // commonParams.
        object.put(StringCipher.decrypt(""), sdkConfigService.getCity());

        // Timestamp.toString gives the local date and time with fractional seconds, as text.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        object.put(StringCipher.decrypt(""), timestamp.toString());

        StatisticsDataAUtils.mergeJSONObject(eventValue, object);

        // wifi is true only when the network name equals one fixed name.
        boolean wifi = networkName.equals(StringCipher.decrypt(""));
        object.put(StringCipher.decrypt(""), wifi);
        object.put(StringCipher.decrypt(""), networkName);

        object.put(StringCipher.decrypt(""), true);


        // Debug logging only: events whose name starts with a fixed prefix log just their own
        // fields, and others log the whole payload. The returned object is the same either way.
        if (SceneAdSdk.isDebug()) {
            JSONObject finallyJsonObject = new JSONObject();

            if (event.startsWith(StringCipher.decrypt(""))) {
                finallyJsonObject.put(event, eventValue);
            } else {
                finallyJsonObject.put(event, object);
            }

            LogUtils.logd(TAG, JsonUtils.formatJson(finallyJsonObject.toString()));
        }

        return object;
    }


    /**
     * Puts position info first, then the ad's ids, strategy, module, app and style fields.
     * Optional text fields go in only when non-empty, promotion ecpm only when non-null, and the
     * waiting time only when it is not -1. A JSONException stops the remaining puts but keeps the
     * earlier ones.
     */
    private static void fillBeanFields(StatisticsAdBean bean, JSONObject object) {
        putAdPositionInfo(bean, object);
        try {
            // Values put directly follow org.json's rule that a null value removes the key, so
            // null ids simply vanish from the payload.
            object.put(StringCipher.decrypt(""), bean.getSourceId());
            object.put(StringCipher.decrypt(""), bean.getPlacementId());
            object.put(StringCipher.decrypt(""), bean.getMediation());
            object.put(StringCipher.decrypt(""), bean.getMediationId());
            object.put(StringCipher.decrypt(""), bean.getStgId());
            object.put(StringCipher.decrypt(""), bean.getStgName());
            object.put(StringCipher.decrypt(""), bean.getCrowdId());
            object.put(StringCipher.decrypt(""), bean.getAdModule());
            object.put(StringCipher.decrypt(""), bean.getAdModuleName());
            object.put(StringCipher.decrypt(""), bean.getStgType());

            long costWaiting = bean.getStratifyBestWaiting();
            if (costWaiting != -1) {
                object.put(StringCipher.decrypt(""), costWaiting);
            }

            if (!TextUtils.isEmpty(bean.getAderIds())) {
                object.put(StringCipher.decrypt(""), bean.getAderIds());
            }

            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                object.put(StringCipher.decrypt(""), bean.getAdAppName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                object.put(StringCipher.decrypt(""), bean.getAdAppPackageName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                object.put(StringCipher.decrypt(""), bean.getAdAppDeveloperName());
            }

            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                object.put(StringCipher.decrypt(""), bean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                object.put(StringCipher.decrypt(""), bean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                object.put(StringCipher.decrypt(""), bean.getAdTitle());
            }

            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                object.put(StringCipher.decrypt(""), bean.getAdDesc());
            }

            if (!TextUtils.isEmpty(bean.getAdIcon())) {
                object.put(StringCipher.decrypt(""), bean.getAdIcon());
            }

            if (!TextUtils.isEmpty(bean.getAdImage())) {
                object.put(StringCipher.decrypt(""), bean.getAdImage());
            }

            if (bean.getPromotionPrdEcpm() != null) {
                object.put(StringCipher.decrypt(""), bean.getPromotionPrdEcpm());
            }

            // ecpm and its reveal value are always put, unlike the optional fields above.
            object.put(StringCipher.decrypt(""), bean.getAdEcpm());
            object.put(StringCipher.decrypt(""), bean.getAdEcpmReveal());


            object.put(StringCipher.decrypt(""), bean.getAdType());

            String styleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(styleName)) {
                object.put(StringCipher.decrypt(""), styleName);
            }

            object.put(StringCipher.decrypt(""), bean.getAdStyle());
            object.put(StringCipher.decrypt(""), bean.getAdMode());

            object.put(StringCipher.decrypt(""), bean.getPriority());
            object.put(StringCipher.decrypt(""), bean.getWeight());
            object.put(StringCipher.decrypt(""), bean.getSessionId());

            // The SDK version code is sent only together with a non-empty version name.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                object.put(StringCipher.decrypt(""), bean.getAdSdkVersionCode());
                object.put(StringCipher.decrypt(""), bean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the position's ids, names and limits plus the loader flags. A non-empty vAdPosId and
     * its name fill the virtual keys; otherwise the real position id and name go there too. The
     * user's IP and city are added only when the user service and its login result both exist.
     */
    private static void putAdPositionInfo(StatisticsAdBean adBean, JSONObject object) {
        try {
            object.put(StringCipher.decrypt(""), adBean.getPositionId());
            object.put(StringCipher.decrypt(""), adBean.getAdPosId());
            object.put(StringCipher.decrypt(""), adBean.getAdPosDbId());

            String vAdPosId = adBean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                object.put(StringCipher.decrypt(""), adBean.getAdPosId());
                object.put(StringCipher.decrypt(""), adBean.getAdPosName());
            } else {
                object.put(StringCipher.decrypt(""), vAdPosId);
                object.put(StringCipher.decrypt(""), adBean.getvAdPosName());
            }

            object.put(StringCipher.decrypt(""), adBean.getAdPosName());
            object.put(StringCipher.decrypt(""), adBean.getAdPositionType());
            object.put(StringCipher.decrypt(""), adBean.getAdPositionTypeName());
            object.put(StringCipher.decrypt(""), adBean.getShowLimit());
            object.put(StringCipher.decrypt(""), adBean.getEcpmLimit());
            object.put(StringCipher.decrypt(""), AdLoaderConfig.getInstance().getStatisticsValue());
            object.put(StringCipher.decrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
            object.put(StringCipher.decrypt(""), adBean.getLoadMode());

            // The request id goes in only when non-empty.
            if (!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                object.put(StringCipher.decrypt(""), adBean.getCsjRequestId());
            }

            IUserService userService = ModuleService.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult result = userService.getWxUserInfo();
                if (result != null) {
                    String ip = result.getCurrentIp();
                    String city = result.getCurrentCity();

                    // ip and city are put as returned, so a null value leaves its key out under
                    // org.json's rule.
                    object.put(StringCipher.decrypt(""), ip);
                    object.put(StringCipher.decrypt(""), city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The strategy report carries position info plus strategy, module, config result and request
     * timing; adBean must be non-null.
     */
    public static void reportAdStrategy(StatisticsAdBean adBean) {
        JSONObject object = new JSONObject();

        try {
            putAdPositionInfo(adBean, object);
            object.put(StringCipher.decrypt(""), adBean.getStgType());
            object.put(StringCipher.decrypt(""), adBean.getStgId());
            object.put(StringCipher.decrypt(""), adBean.getStgName());
            object.put(StringCipher.decrypt(""), adBean.getCrowdId());
            object.put(StringCipher.decrypt(""), adBean.getAdModule());
            object.put(StringCipher.decrypt(""), adBean.getAdModuleName());
            object.put(StringCipher.decrypt(""), adBean.getConfigResultCode());
            object.put(StringCipher.decrypt(""), adBean.getConfigResultMessage());
            object.put(StringCipher.decrypt(""), adBean.getStartRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getFinishRequestTime());
            object.put(StringCipher.decrypt(""), adBean.getAdRequestTake());
            object.put(StringCipher.decrypt(""), adBean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().uploadEvent(StringCipher.decrypt(""), object);
    }

    /**
     * A timing report sent through saveEvent; state must be non-null.
     */
    public static void reportRequestTiming(AdRequestRecordBean state) {
        JSONObject object = new JSONObject();

        try {
            object.put(StringCipher.decrypt(""), state.getPositionId());
            object.put(StringCipher.decrypt(""), state.getSessionId());
            object.put(StringCipher.decrypt(""), state.getStartTime());
            object.put(StringCipher.decrypt(""), state.getFinishTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The report time is set from uptimeMillis, which stops during deep sleep. It is set
        // before the save, and is set even if a put above failed.
        state.setReportTime(SystemClock.uptimeMillis());
        getInstance().saveEvent(StringCipher.decrypt(""), object);
    }

    /**
     * Serializes the bean with fastjson through a BeanPropertyFilter built for its class, then
     * parses that text into an org.json JSONObject. A parse failure prints the stack trace and
     * uploads nothing.
     */
    public static void reportBean(AdStatisticsEventBean bean) {
        final String fillJsonString = JSON.toJSONString(bean, new BeanPropertyFilter(bean.getClass()), new SerializerFeature[0]);
        JSONObject object;
        try {
            object = new JSONObject(fillJsonString);
            // This goes through uploadEvent, so it reaches the third-party channel if its event
            // name is one of the two.
            getInstance().uploadEvent(StringCipher.decrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String createSessionId() {
        return SceneUtil.newSessionId();
    }
}
