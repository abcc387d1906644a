/*
 * Static helpers that write shared fields into a ContentStatisticsRequest. These cover device, OS,
 * app, screen and SDK details, content-position fields taken from a ContentConfig, and scene
 * fields taken from a SceneConfig. createUniqueId returns an MD5 digest built from device and
 * random inputs. Calls to put are chained on each call's return value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obraren.content.ContentLog;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.util.UUID;

/**
 * Utils函数，统一添加预置参数
 */
public final class StatisticsParamUtils {

    /**
     * Throwing here stops even reflective instantiation from producing an object.
     */
    private StatisticsParamUtils() {
        throw new RuntimeException(StatisticsParamUtils.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * 向Request中添加公共参数
     *
     * @param request 需要添加参数的request
     */
    public static void putCommonParams(ContentStatistics.ContentStatisticsRequest request) {
        // All context-based lookups below use the Application returned by SceneAdSdk.
        Context context = SceneAdSdk.getApplication();

        // 产品id
        request.put("prd_id", SceneAdSdk.getPrdid());
        // 用户地理位置
        request.put("user_location", ModuleService.getService(ISdkConfigService.class).getCity());
        // SDK版本
        request.put("sdk_version", 213);
        // SDK版本名称
        request.put("sdk_version_name", "2.1.3.2");
        // 操作系统
        request.put("xm_os", "Android");
        // 操作系统版本
        String os = Build.VERSION.RELEASE;
        // A null or empty value becomes UNKNOWN; any other value has its surrounding whitespace
        // trimmed.
        request.put("xm_os_version", TextUtils.isEmpty(os) ? "UNKNOWN" : os.trim());
        // 手机型号
        String model = Build.MODEL;
        request.put("xm_model", TextUtils.isEmpty(model) ? "UNKNOWN" : model.trim());
        //网络类型
        request.put("xm_network_type", NetworkTypeHelper.getNetworkTypeName(context));
        // 终端类型
        request.put("xm_lib", "Android");
        // 终端类型版本
        request.put("xm_lib_version", 213);
        request.put("xm_lib_version_name", "2.1.3.2");
        // 是否首日激活
        request.put("$is_first_day", true);
        // 设备制造商
        request.put("xm_manufacturer", StatisticsDataAUtils.getManufacturer());
        // 版本号
        try {
            // If this lookup fails, the error is logged and both app version fields are left out;
            // the remaining parameters are still added.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            request.put("app_version", packageInfo.versionCode);
            request.put("app_version_name", packageInfo.versionName);
        } catch (Exception e) {
            ContentLog.developE(e);
        }

        int width, height;
        // The DisplayMetrics sizes serve as a fallback. On API 17 and later they are replaced by
        // the real display size, which includes system decoration areas.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int rotate = display.getRotation();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                w = point.x;
                h = point.y;
            }
            // The width and height sent are derived by StatisticsDataAUtils from the rotation
            // together with both raw sizes.
            width = StatisticsDataAUtils.getNaturalWidth(rotate, w, h);
            height = StatisticsDataAUtils.getNaturalHeight(rotate, w, h);
            request.put("xm_screen_width", width);
            request.put("xm_screen_height", height);
        } catch (Exception e) {
            // This branch runs when the window service or display calls throw. w and h then hold
            // whichever sizes were read last, real or metrics.
            request.put("xm_screen_width", w);
            request.put("xm_screen_height", h);
        }


        String androidId = Machine.getDeviceAndroidId(context);
        // device_id is left out entirely when the Android ID is null or empty, rather than being
        // sent blank.
        if (!TextUtils.isEmpty(androidId)) {
            request.put("device_id", androidId);
        }
    }

    /**
     * 向Request中添加资讯common参数
     */
    public static void putContentParams(ContentStatistics.ContentStatisticsRequest request, ContentConfig params) {
        // source_id carries the platform while place_id carries sourceId, and the channel ID is
        // sent as a string.
        request.put("info_position_id", params.contentPosId)
                .put("info_position_name", params.contentPosName)
                .put("info_type", params.type)
                .put("stg_id", params.stgId)
                .put("source_id", params.platform)
                .put("place_id", params.sourceId)
                .put("channel_id", String.valueOf(params.getChannelId()))
                .put("adpos_id", params.adPosId)
                .put("session_id", params.getSessionId());
    }

    /**
     * 向Request中添加场景common参数
     */
    public static void putSceneParams(ContentStatistics.ContentStatisticsRequest request, SceneConfig sceneConfig) {
        // source_id here comes from getPlaceId, scene_db_id comes from getSceneId, and scene_id
        // comes from getId.
        request.put("scene_id", sceneConfig.getId())
                .put("scene_db_id", sceneConfig.getSceneId())
                .put("source_id", sceneConfig.getPlaceId())
                .put("adpos_id", sceneConfig.getAdId())
                .put("adpos_insert_id", sceneConfig.getAdInsertId());
    }

    public static String createUniqueId() {
        Context context = SceneAdSdk.getApplication();
        // Joins the Android ID, a random UUID, wall-clock millis and elapsed nanos, so the random
        // UUID keeps two calls from matching even on the same device in the same millisecond.
        String string = Machine.getDeviceAndroidId(context)
                + UUID.randomUUID()
                + System.currentTimeMillis()
                + SystemClock.elapsedRealtimeNanos();

        return Md5Utils.MD5Encode(string);
    }
}
