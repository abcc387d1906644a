/*
 * Fetches an AdSlotConfig from the server and hands it to a caller's listener. requestConfig
 * builds a GET request with an empty JSON body through the inherited request builder and stores
 * the listener in a field. A non-null response goes to parseConfig, and the result goes to that
 * stored listener. Failures are only logged, so the listener is not called on error. The listener
 * lives in one field, so a second requestConfig call replaces it, and a response still pending
 * from the first call then reaches the newer listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConfigNetController extends BaseNetController {

    private static final String logTag = InsideGuideService.TAG + StringCipher.decrypt("");
    private Response.Listener<AdSlotConfig> responseListener;

    ConfigNetController(Context context) {
        super(context);
    }

    void requestConfig(final Response.Listener<AdSlotConfig> responseListener) {
        String url = getUrl(StringCipher.decrypt(""));
        JSONObject jsonObject = new JSONObject();
        this.responseListener = responseListener;
        LogUtils.logd(logTag, url);
        requestBuilder().Url(url).Json(jsonObject).Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null body ends the callback with no listener call.
                if (response == null) {
                    return;
                }
                AdSlotConfig config = parseConfig(response);
                if (ConfigNetController.this.responseListener != null) {
                    ConfigNetController.this.responseListener.onResponse(config);
                }
            }
        }).Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(logTag, error.getMessage());
            }
        }).Method(com.android.volley.Request.Method.GET).build().request();
    }

    @NonNull
    AdSlotConfig parseConfig(@NonNull JSONObject jsonObject) {
        LogUtils.logd(logTag, jsonObject.toString());
        AdSlotConfig adSlotConfig = new AdSlotConfig();
        // Each flag and count falls back to its default when its key is absent or cannot be
        // coerced. A response without the delay, interval and limit keys yields showDelay 30,
        // showInterval 3600 and limit 5.
        adSlotConfig.enabled = jsonObject.optBoolean(StringCipher.decrypt(""), false);
        adSlotConfig.showDelay = jsonObject.optInt(StringCipher.decrypt(""), 30);
        adSlotConfig.showInterval = jsonObject.optInt(StringCipher.decrypt(""), 3600);
        adSlotConfig.limit = jsonObject.optInt(StringCipher.decrypt(""), 5);
        adSlotConfig.paused = jsonObject.optBoolean(StringCipher.decrypt(""), false);
        adSlotConfig.visible = jsonObject.optBoolean(StringCipher.decrypt(""), false);
        adSlotConfig.loaded = jsonObject.optBoolean(StringCipher.decrypt(""), false);
        adSlotConfig.done = jsonObject.optBoolean(StringCipher.decrypt(""), false);
        adSlotConfig.active = jsonObject.optBoolean(StringCipher.decrypt(""), false);
        // isNull is true both for a missing key and for a JSON null, and in either case the config
        // returns with items as AdSlotConfig constructs it.
        if (jsonObject.isNull(StringCipher.decrypt(""))) {
            return adSlotConfig;
        }
        JSONArray itemsJsonArray = jsonObject.optJSONArray(StringCipher.decrypt(""));
        // An empty array is treated the same as a missing one.
        if (itemsJsonArray == null || itemsJsonArray.length() == 0) {
            return adSlotConfig;
        }
        ArrayList<ConfigItem> items = new ArrayList<>(itemsJsonArray.length());
        for (int i = 0; i < itemsJsonArray.length(); i++) {
            ConfigItem item = new ConfigItem();
            JSONObject jsonObj = itemsJsonArray.optJSONObject(i);
            // optString with no default gives an empty string for key, value, type and name. The
            // last three fields default to null instead, so an unset description, extra or default
            // can be told apart from an empty one.
            item.setKey(jsonObj.optString(StringCipher.decrypt("")));
            item.setValue(jsonObj.optString(StringCipher.decrypt("")));
            item.setType(jsonObj.optString(StringCipher.decrypt("")));
            item.setName(jsonObj.optString(StringCipher.decrypt("")));
            item.setDescription(jsonObj.optString(StringCipher.decrypt(""), null));
            item.setExtra(jsonObj.optString(StringCipher.decrypt(""), null));
            item.setDefaultValue(jsonObj.optString(StringCipher.decrypt(""), null));
            items.add(item);
        }
        adSlotConfig.items = items;
        return adSlotConfig;
    }

    /**
     * Supplies the function name to BaseNetController, resolved through StringCipher on each call.
     */
    @Override
    protected String getFunName() {
        return StringCipher.decrypt("");
    }
}
