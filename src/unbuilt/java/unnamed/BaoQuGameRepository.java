/*
 * A lazily created single repository that sends POST requests to several endpoints built from the
 * SDK's base host. Each JSON reply is parsed into a BaoQuGameResponse, and the latest successful
 * parse is kept in a shared volatile cache. Each request method is paired with a private handler.
 * Every handler parses the same way, reports an error when parsing yields null, and otherwise
 * updates the cache before reporting success. Other state sits outside the network path: a ratio
 * in memory, and a timestamp, a config string and a boolean flag in private SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoQuGameRepository {

    private static volatile BaoQuGameRepository instance;
    /**
     * Held only in memory and volatile, so a value set on one thread is visible to readers on
     * other threads; it is 0 until setRatio is called.
     */
    private volatile float ratio;
    private Context context;
    /**
     * Written by every handler after a non-null parse and read by requestWithCache and
     * getResponse. It is never cleared, so it keeps the last good reply even after later failures.
     */
    private volatile BaoQuGameResponse cachedResponse;

    /**
     * Takes the context from SceneAdSdk.getApplication() once, at construction; every preference
     * read and network request uses it.
     */
    private BaoQuGameRepository() {
        context = SceneAdSdk.getApplication();
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create only
     * one repository.
     */
    public static BaoQuGameRepository getInstance() {
        if (instance == null) {
            synchronized (BaoQuGameRepository.class) {
                if (instance == null) {
                    instance = new BaoQuGameRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Turns the org.json reply back into a string so fastjson can map it onto BaoQuGameResponse. A
     * null result is reported as an error with an empty message and leaves the cache unchanged.
     */
    private void handlePostResponse(ICommonRequestListener listener, JSONObject result) {
        BaoQuGameResponse gameResponse = JSON.parseObject(result.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            NetRequestNotify.error(listener, "");
            return;
        }
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Used by requestData; it parses, caches and notifies exactly as handlePostResponse does.
     */
    private void handleFetchResponse(ICommonRequestListener listener, JSONObject result) {
        BaoQuGameResponse gameResponse = JSON.parseObject(result.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            NetRequestNotify.error(listener, "");
            return;
        }
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Used by requestConfig; it behaves exactly as handlePostResponse.
     */
    private void handleConfigResponse(ICommonRequestListener listener, JSONObject result) {
        BaoQuGameResponse gameResponse = JSON.parseObject(result.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            NetRequestNotify.error(listener, "");
            return;
        }
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Used by requestList; it behaves exactly as handlePostResponse.
     */
    private void handleListResponse(ICommonRequestListener listener, JSONObject result) {
        BaoQuGameResponse gameResponse = JSON.parseObject(result.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            NetRequestNotify.error(listener, "");
            return;
        }
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Used by requestRefresh; it behaves exactly as handlePostResponse.
     */
    private void handleRefreshResponse(ICommonRequestListener listener, JSONObject result) {
        BaoQuGameResponse gameResponse = JSON.parseObject(result.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            NetRequestNotify.error(listener, "");
            return;
        }
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    /**
     * Used by requestStatus; it behaves exactly as handlePostResponse.
     */
    private void handleStatusResponse(ICommonRequestListener listener, JSONObject result) {
        BaoQuGameResponse gameResponse = JSON.parseObject(result.toString(), BaoQuGameResponse.class);
        if (gameResponse == null) {
            NetRequestNotify.error(listener, "");
            return;
        }
        cachedResponse = gameResponse;
        NetRequestNotify.success(listener, gameResponse);
    }

    public long getLastTimestamp() {
        SharedPreferences sp = context.getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE);
        // Reads a long from private preferences and returns 0 when the key is absent.
        return sp.getLong(StringCipher.decrypt(""), 0L);
    }

    public void saveConfig(String jsonString) {
        SharedPreferences sp = context.getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, so the call returns before the value is
        // persisted; reads in the same process see the new value at once.
        sp.edit().putString(StringCipher.decrypt(""), jsonString).apply();
    }

    public boolean isMarked() {
        SharedPreferences sp = context.getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE);
        // Returns false when the key is absent. markFlag only ever stores true, and nothing in
        // this class stores false.
        return sp.getBoolean(StringCipher.decrypt(""), false);
    }

    /**
     * Sends a POST with no JSON body. Success goes through handleConfigResponse; on failure the
     * listener gets the error's message, which can be null.
     */
    public void requestConfig(ICommonRequestListener<BaoQuGameResponse> listener) {
        String requestUrl = NetSeverUtils.getBaseHost() + StringCipher.decrypt("") + StringCipher.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(requestUrl)
                .Method(Request.Method.POST)
                .Success(result -> {
                    handleConfigResponse(listener, result);
                })
                .Fail(error -> {
                    NetRequestNotify.error(listener, error.getMessage());
                }).build().request();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Delivers the cached reply first, when there is one and the listener is non-null, and then
     * always starts requestData. A listener can therefore be called twice: once with the cache,
     * then with the new result or error. The fresh request runs even when the listener is null.
     */
    public void requestWithCache(ICommonRequestListener<BaoQuGameResponse> listener) {
        if (cachedResponse != null && listener != null) {
            NetRequestNotify.success(listener, cachedResponse);
        }
        requestData(listener);
    }

    /**
     * Same bodiless POST as requestConfig, but the reply goes through handleRefreshResponse.
     */
    public void requestRefresh(ICommonRequestListener<BaoQuGameResponse> listener) {
        String requestUrl = NetSeverUtils.getBaseHost() + StringCipher.decrypt("") + StringCipher.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(requestUrl)
                .Method(Request.Method.POST)
                .Success(result -> {
                    handleRefreshResponse(listener, result);
                })
                .Fail(error -> {
                    NetRequestNotify.error(listener, error.getMessage());
                }).build().request();
    }

    public void recordTimestamp() {
        SharedPreferences sp = context.getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE);
        // Stores the current wall-clock time in milliseconds and persists it asynchronously
        // through apply().
        sp.edit().putLong(StringCipher.decrypt(""), System.currentTimeMillis()).apply();
    }

    public String loadConfig() {
        SharedPreferences sp = context.getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE);
        // Returns null when no string has been saved under the key.
        return sp.getString(StringCipher.decrypt(""), null);
    }

    public void markFlag() {
        SharedPreferences sp = context.getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE);
        sp.edit().putBoolean(StringCipher.decrypt(""), true).apply();
    }

    /**
     * The network half of requestWithCache; a successful parse here replaces the cache that
     * requestWithCache reads.
     */
    public void requestData(ICommonRequestListener<BaoQuGameResponse> listener) {
        String requestUrl = NetSeverUtils.getBaseHost() + StringCipher.decrypt("") + StringCipher.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(requestUrl)
                .Method(Request.Method.POST)
                .Success(result -> {
                    handleFetchResponse(listener, result);
                })
                .Fail(error -> {
                    NetRequestNotify.error(listener, error.getMessage());
                }).build().request();
    }

    /**
     * Same bodiless POST as requestConfig, but the reply goes through handleListResponse.
     */
    public void requestList(ICommonRequestListener<BaoQuGameResponse> listener) {
        String requestUrl = NetSeverUtils.getBaseHost() + StringCipher.decrypt("") + StringCipher.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(requestUrl)
                .Method(Request.Method.POST)
                .Success(result -> {
                    handleListResponse(listener, result);
                })
                .Fail(error -> {
                    NetRequestNotify.error(listener, error.getMessage());
                }).build().request();
    }

    /**
     * Unlike the other requests, this one sends a JSON body carrying the two ids.
     */
    public void postData(String gameId, String userId, ICommonRequestListener<BaoQuGameResponse> listener) {
        String requestUrl = NetSeverUtils.getBaseHost() + StringCipher.decrypt("") + StringCipher.decrypt("");
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key instead of storing it, so a null
            // gameId or userId leaves that field out of the body.
            json.put(StringCipher.decrypt(""), gameId);
            json.put(StringCipher.decrypt(""), userId);
        } catch (JSONException ignored) {

        }
        // Any JSONException from building the body is ignored, so the request is still sent with
        // whatever fields were added before it.
        NetRequest.requestBuilder(context)
                .Json(json)
                .Url(requestUrl)
                .Method(Request.Method.POST)
                .Success(result -> {
                    handlePostResponse(listener, result);
                })
                .Fail(error -> {
                    NetRequestNotify.error(listener, error.getMessage());
                }).build().request();
    }

    /**
     * Same bodiless POST as requestConfig, but the reply goes through handleStatusResponse.
     */
    public void requestStatus(ICommonRequestListener<BaoQuGameResponse> listener) {
        String requestUrl = NetSeverUtils.getBaseHost() + StringCipher.decrypt("") + StringCipher.decrypt("");
        NetRequest.requestBuilder(context)
                .Url(requestUrl)
                .Method(Request.Method.POST)
                .Success(result -> {
                    handleStatusResponse(listener, result);
                })
                .Fail(error -> {
                    NetRequestNotify.error(listener, error.getMessage());
                }).build().request();
    }

    public BaoQuGameResponse getResponse() {
        // Returns the last good reply, or null before any request has succeeded.
        return cachedResponse;
    }

}
