/*
 * Provides a GET variant whose response body arrives as a String. requestBuilder() ties a builder
 * to the queue from NetWorker, build() checks the URL, and createRequest() wraps the caller's
 * success and error listeners in logging wrappers for a Volley StringRequest. The header prepared
 * by the base class appears only in the log lines, and the HTTP method is fixed to GET whatever
 * the builder's method value is.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * Each call creates a new builder; the queue comes from NetWorker for the given context.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        return new GETNetBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String phead, JSONObject paramJsonObj) {

        // The wrapper logs the method, URL, body, header and response only when logging is
        // enabled. It then forwards the response if a success listener was set; with no listener
        // the response is dropped silently.
        Response.Listener<String> listener = response -> {

            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + mMethod);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + mRequestUrl);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + phead);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + (response != null ? response : ""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }

            if (mListener != null) {
                mListener.onResponse(response);

            }
        };
        // Mirrors the success wrapper. A null error is logged as an empty string instead of
        // throwing, and the caller's error listener is skipped when unset.
        Response.ErrorListener errorListener = error -> {

            if (LogUtils.isLogEnable()) {

                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + mMethod);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + mRequestUrl);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + phead);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + (error != null ? error.getMessage() : ""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }

            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);

            }
        };

        // mMethod is only logged here; the Volley request itself is always GET.
        return new StringRequest(
                Request.Method.GET,
                mRequestUrl,
                listener,
                errorListener);
    }

    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public GETNetRequest build() {
            // A null URL fails at build time with IllegalArgumentException rather than later
            // inside Volley, but an empty string still passes.
            if (this.mRequestUrl == null) {
                throw new IllegalArgumentException(StringCipher.decrypt(""));
            }
            return new GETNetRequest(this);
        }
    }
}
