/*
 * Singleton wrapper around NetworkClient. Each request method builds a URL from
 * NetworkConfig.getUrl and a path from StringCipher.decrypt, sends a GET or POST, and hands the
 * reply to the caller's IResponse. syncServerTime instead supplies its own callback and stores the
 * returned long through SpHelper. postSignedRequest signs a JSON body with SceneAdSdk before
 * posting it.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.launch.bean.GroupInfoBean;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.ToolLogUtils;
import com.obraren.tool.utils.SpHelper;

import java.util.List;

import org.json.JSONException;

/**
 * SDK 内部 API 客户端
 *
 */
public class SdkApiClient {

    private static SdkApiClient instance;

    private SdkApiClient() {
    }

    public static SdkApiClient getInstance() {
        if (instance == null) {
            synchronized (SdkApiClient.class) {
                if (instance == null) {
                    instance = new SdkApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * POST 请求，附带账户参数
     */
    public void requestRouteInfo(final IResponse response) {
        // The account info from ServiceRouter's account provider is sent as one POST parameter.
        NetworkClient.post(NetworkConfig.getUrl(StringCipher.decrypt("")))
                .addParam(StringCipher.decrypt(""),
                        ServiceRouter.getInstance().getAccountProvider().getAccountInfo())
                .execute(response);
    }

    /**
     * 请求布尔结果
     */
    public void requestBooleanFlag(final IResponse<Boolean> response) {
        NetworkClient.get(NetworkConfig.getUrl(StringCipher.decrypt("")))
                .execute(response);
    }

    /**
     * 请求布尔结果
     */
    public void requestSwitchState(final IResponse<Boolean> response) {
        NetworkClient.get(NetworkConfig.getUrl(StringCipher.decrypt("")))
                .execute(response);
    }

    /**
     * 分组列表接口
     */
    public void requestGroupList(final IResponse<List<GroupInfoBean>> response) {
        NetworkClient.get(NetworkConfig.getUrl(StringCipher.decrypt("")))
                .execute(response);
    }

    /**
     * 通用GET接口（带路径后缀）
     */
    public void requestWithSuffix(final String pathSuffix, final IResponse<JSONObject> response) {
        // pathSuffix is appended directly to the decoded path before getUrl, and no separator is
        // added between them.
        NetworkClient.get(NetworkConfig.getUrl(StringCipher.decrypt("") + pathSuffix))
                .execute(response);
    }

    /**
     * 本地未缓存时请求一个长整型值并缓存
     */
    public void syncServerTime() {
        long date = SpHelper.getLong(StringCipher.decrypt(""));
        // A stored value of 0 counts as nothing cached yet, so any nonzero value ends the method
        // without a request.
        if (date != 0L) {
            return;
        }

        NetworkClient.get(NetworkConfig.getUrl(StringCipher.decrypt("")))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure nothing is stored, so the next call to syncServerTime sends
                        // the request again.
                        ToolLogUtils.logError(StringCipher.decrypt(""), msg);
                    }

                    @Override
                    public void onSuccess(JSONObject model) {
                        // The long read from the reply is written through SpHelper.putLong.
                        long currentTime = model.getLong(StringCipher.decrypt(""));
                        SpHelper.putLong(StringCipher.decrypt(""), currentTime);
                    }
                });
    }

    /**
     * 通用 JSON 请求接口
     */
    public void requestJson(final IResponse<JSONObject> response) {
        NetworkClient.get(NetworkConfig.getUrl(StringCipher.decrypt("")))
                .execute(response);
    }

    /**
     * 签名请求接口
     */
    public void postSignedRequest(final boolean isPartner,
                                  String url,
                                  final boolean success,
                                  IResponse<Object> response) {
        // The fully qualified org.json.JSONObject is needed here because the imported JSONObject
        // is fastjson's.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put(StringCipher.decrypt(""), url);
            json.put(StringCipher.decrypt(""), isPartner);
            // The timestamp is System.currentTimeMillis(), in milliseconds since the epoch.
            json.put(StringCipher.decrypt(""), System.currentTimeMillis());
            // success is inverted into a number: true sends 0, and false sends 1.
            json.put(StringCipher.decrypt(""), success ? 0 : 1);

            // The whole JSON text is signed and posted as a single parameter, so the four fields
            // are not sent as separate parameters.
            String jsonEncode = SceneAdSdk.signRequestBody(json.toString());

            NetworkClient.post(NetworkConfig.getUrl(StringCipher.decrypt("")))
                    .addParam(StringCipher.decrypt(""), jsonEncode)
                    .execute(response);
        } catch (JSONException e) {
            // After a JSONException nothing is posted, and response is never called.
            e.printStackTrace();
        }
    }
}
