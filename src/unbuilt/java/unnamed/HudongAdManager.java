/*
 * Fetches interactive ad data through a HudongAdRequest and reports the result to a
 * HudongAdListener; it also fires tracking URLs as fire-and-forget GET requests. getInstance
 * lazily builds one instance per process, which keeps the application context. A successful
 * response is parsed into an HdAdBean, and a null bean or one without a jump protocol is reported
 * as a failure. Every listener callback, success or failure, is posted to the UI thread through
 * ThreadUtils, while logging happens on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.base.net.NetWorker;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import com.zensaza.app.StringCipher;

import org.json.JSONObject;

/**
 * 互动广告Manager
 */
public class HudongAdManager {

    /**
     * Holds the application context so the singleton does not keep an Activity alive.
     */
    private Context appContext;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile HudongAdManager instance;
    private final HudongAdRequest hudongRequest;

    private static final String logTag = StringCipher.decrypt("");

    private HudongAdManager(Context context) {
        this.appContext = context.getApplicationContext();
        hudongRequest = new HudongAdRequest(appContext);
    }

    /**
     * The context passed on the first call fixes the instance, and later calls ignore their
     * argument.
     */
    public static HudongAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HudongAdManager.class) {
                if (instance == null) {
                    instance = new HudongAdManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * The message is logged even when no listener is given. The callback runs later on the UI
     * thread, not inline.
     */
    private void notifyFail(HudongAdListener adListener, String failMsg) {
        LogUtils.logi(null, failMsg);
        if (adListener == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                adListener.onFail(failMsg);
            }
        });
    }

    /**
     * With a null listener the request is still sent; failures are only logged and success is
     * dropped.
     */
    public void requestHdAd(String hdAdRequestUrl, final HudongAdListener adListener) {
        hudongRequest.request(hdAdRequestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // The bean is parsed from one named field of the response object rather than from
                // the whole body.
                final HdAdBean hdAdBean = JSON.parseObject(response.optString(StringCipher.decrypt("")), HdAdBean.class);

                if (hdAdBean == null) {
                    // 解析数据为空
                    notifyFail(adListener, StringCipher.decrypt(""));
                    return;
                }

                // A jump protocol is required. Without one the ad is treated as incomplete and
                // reported as a failure instead of being passed on.
                if (TextUtils.isEmpty(hdAdBean.getJumpProtocol())) {
                    // 解析数据不完善
                    notifyFail(adListener, StringCipher.decrypt(""));
                    return;
                }

                if (adListener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The HdAdData wrapper is built on the UI thread and receives the same
                            // listener.
                            HdAdData hdAdData = new HdAdData(hdAdBean, adListener);
                            adListener.onSuccess(hdAdData);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A VolleyError's message can be null, and onFail then receives null.
                notifyFail(adListener, error.getMessage());
            }
        });
    }

    /**
     * Nothing is sent for a null or empty URL.
     */
    public void sendTrackingRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final RequestQueue queue = NetWorker.getRequestQueue(appContext);
        // Sent as a GET with an empty JSONObject body. The response is only logged, and a failure
        // is logged with the error message appended.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logi(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logi(StringCipher.decrypt(""), StringCipher.decrypt("") + error.getMessage());
            }
        });

        // The request goes on NetWorker's shared queue, so it runs asynchronously and this method
        // returns at once.
        queue.add(jsonObjectRequest);

    }
}
