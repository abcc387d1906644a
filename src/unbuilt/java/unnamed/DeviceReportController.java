/*
 * Builds a device and app report and posts it as JSON to a server, returning the parsed
 * BidResponse through the caller's listener. uploadDeviceInfo fills three nested payload parts:
 * one item carrying the position id, the app identity, and device details. The device details
 * include screen size, operator, network type and hashed device identifiers. The payload is
 * serialised with fastjson, wrapped in an org.json object and sent through the SDK's
 * SecurityNetRequest builder. A single lazily created instance is shared, bound to the SDK
 * application context.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReportController extends BaseNetController {

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to getInstance, once and
     * thread-safely, without explicit locking.
     */
    private static class InstanceHolder {
        private static final DeviceReportController INSTANCE = new DeviceReportController();
    }
    public static DeviceReportController getInstance() {
        return DeviceReportController.InstanceHolder.INSTANCE;
    }
    private DeviceReportController() {
        // The controller is tied to the SDK's application context, so SceneAdSdk must be
        // initialised before getInstance is first called.
        super(SceneAdSdk.getApplication());
    }
    @Override
    protected String getFunName() {
        // Returns null; the URL for this request is built directly in uploadDeviceInfo instead.
        return null;
    }

    /**
     * 上传设备信息
     */
    public final void uploadDeviceInfo(String appId, String positionId, ICommonRequestListener<BidResponse> listener) {
        // The payload carries exactly one item, and that item's deviceId field holds the
        // positionId argument.
        RequestPayload requestPayload = new RequestPayload();
        RequestPayload.PayloadItem item = new RequestPayload.PayloadItem();
        item.deviceId = positionId;
        item.name = StringCipher.decrypt("");
        item.category = StringCipher.decrypt("");
        item.source = StringCipher.decrypt("");
        List<RequestPayload.PayloadItem> items = new ArrayList<>();
        items.add(item);
        requestPayload.items = items;
        RequestPayload.AppInfo appInfo = new RequestPayload.AppInfo();
        appInfo.appId = appId;
        appInfo.versionName = AppUtils.getAppVersionName();
        appInfo.packageName = AppUtils.getAppPackageName();
        // platform and deviceType are fixed codes of 1 for every request from this class.
        appInfo.platform = 1;
        appInfo.appName = AppUtils.getAppName();
        requestPayload.appInfo = appInfo;
        RequestPayload.DeviceInfo deviceInfo = new RequestPayload.DeviceInfo();
        deviceInfo.userAgent = Machine.getUserAgentWeb();
        deviceInfo.deviceType = 1;
        deviceInfo.brand = Build.BRAND;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.osName = StringCipher.decrypt("");
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.appScreenHeight = ScreenUtils.getAppScreenHeight();
        deviceInfo.appScreenWidth = ScreenUtils.getAppScreenWidth();
        deviceInfo.language = StringCipher.decrypt("");
        // The carrier string is compared against three constants, and the matching one selects the
        // operator value; if none matches, operator is left unassigned.
        String simOperator = PhoneUtils.getSimOperatorByMnc();
        if (simOperator.equals(StringCipher.decrypt(""))) {
            deviceInfo.operator = StringCipher.decrypt("");
        } else if (simOperator.equals(StringCipher.decrypt(""))) {
            deviceInfo.operator = StringCipher.decrypt("");
        } else if (simOperator.equals(StringCipher.decrypt(""))) {
            deviceInfo.operator = StringCipher.decrypt("");
        }
        // Network codes: ethernet 101, Wi-Fi 100, 2G 2, 3G 3, 4G 4, and any other type, including
        // no connection, 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            deviceInfo.network = 101;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            deviceInfo.network = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            deviceInfo.network = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            deviceInfo.network = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            deviceInfo.network = 4;
        } else {
            deviceInfo.network = 0;
        }
        deviceInfo.imei = Machine.getIMEI(SceneAdSdk.getApplication());
        // Each identifier is sent both as read and as its MD5 digest, so the hash is taken after
        // the raw value is fetched.
        deviceInfo.imeiMd5 = Md5Utils.MD5Encode(deviceInfo.imei);
        deviceInfo.oaid = SceneAdSdk.getMdidInfo().getOaid();
        deviceInfo.oaidMd5 = Md5Utils.MD5Encode(deviceInfo.oaid);
        deviceInfo.androidId = Machine.getAndroidId(SceneAdSdk.getApplication());
        deviceInfo.androidIdMd5 = Md5Utils.MD5Encode(deviceInfo.androidId);
        deviceInfo.screenHeight = ScreenUtils.getScreenHeight();
        deviceInfo.screenWidth = ScreenUtils.getScreenWidth();
        requestPayload.deviceInfo = deviceInfo;
        // The endpoint is composed from the SDK's third host plus two path parts.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringCipher.decrypt(""), StringCipher.decrypt(""));
        try {
            // fastjson turns the payload into a string that org.json parses again, because the
            // request builder takes a JSONObject.
            JSONObject object = new JSONObject(JSON.toJSONString(requestPayload));
            // On success the raw response is parsed into BidResponse; on failure only the Volley
            // error message is passed to the listener.
            SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Method(Request.Method.POST)
                    .Success(response -> listener.onSuccess(JSON.parseObject(response.toString(), BidResponse.class)))
                    .Fail(volleyError -> listener.onFail(volleyError.getMessage()))
                    .build();
            request.request();
        } catch (JSONException e) {
        }
    }
}
