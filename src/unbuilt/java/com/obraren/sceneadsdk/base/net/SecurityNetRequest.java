/*
 * Builds Volley requests whose JSON body is encoded with EncodeUtils before sending, and whose
 * response bytes are decoded and then checked for a result code. The builder fills in an empty
 * JSONObject when no data was set and rejects a missing URL. createRequest wraps the caller's
 * listeners with logging and attaches a retry policy. The inner request sends the phead string as
 * its header. It decodes the raw bytes in parseNetworkResponse, then deliverResponse compares a
 * code field with mSuccessCode. On a match it passes one string field on, which the constructor's
 * lambda parses into a JSONObject; otherwise it delivers a QuavafenServerError.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>联网请求类。</p>
 * <p>当前版本密钥加密请求</p>
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // Fixes the success code at 0 for this request type, so deliverResponse treats a server
        // result code of 0 as success.
        mSuccessCode = 0;
    }

    /**
     * Uses the shared queue from NetWorker for this context; the returned builder's build()
     * applies the data default and the URL check.
     */
    public static AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String phead, JSONObject requestData) {
        // Logging runs only when enabled; the caller's listener is called after it whether or not
        // logging is on, and is skipped when null.
        Response.Listener<JSONObject> listener = response -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+mMethod);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+mRequestUrl);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+(mRequestData==null?"":mRequestData.toString()));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+ phead);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+(response==null?"":response.toString()));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            if (mListener != null) {

                mListener.onResponse(response);

            }
        };

        // Mirrors the success wrapper for failures; a null error is logged as an empty value
        // instead of calling getMessage on it.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+mMethod);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+mRequestUrl);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+(mRequestData==null?"":mRequestData.toString()));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+ phead);
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+(error==null?"":error.getMessage()));
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };

        // The body comes from the requestData argument; the logs in this method print the
        // mRequestData field (or mRequestArray) instead.
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl,
                requestData, phead, listener, errorListener, mSuccessCode);
        // A retry policy set on the builder wins. Otherwise this allows one retry with a 30000 ms
        // timeout; with Volley's default multiplier of 1, the retry waits 30000 + 30000 × 1 =
        // 60000 ms.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            //默认策略
            int socketTimeout = 30000;//30s
            int maxRetries = 1;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    maxRetries , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
        }
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+mMethod);
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+mRequestUrl);
            // mRequestArray is preferred only for this log line; the request built above always
            // carries requestData.
            if (mRequestArray != null) {
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+mRequestArray.toString());
            } else {
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+(mRequestData==null?"":mRequestData.toString()));
            }
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("")+ phead);
            LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        return request;
    }

    private static class SecurityBuilder extends AbstractNetRequest.AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // Defaulting here means SecurityJsonObjectRequest can call requestBody.toString()
            // without a null check.
            if (mRequestData == null) {
                //此版本请求体必须为JSONObject
                mRequestData = new JSONObject();
            }
            // Without a URL no request object is created and build() throws
            // IllegalArgumentException.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringCipher.decrypt(""));
            }

            return new SecurityNetRequest(this);
        }
    }

    /**
     * Typed as String because parseNetworkResponse yields decoded text; conversion to JSONObject
     * happens in the lambda given to super.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {

        public static final int STATUS_SUCCESS = 0;

        /**
         * Overwritten by the constructor's successCode argument, so this default applies only
         * until construction finishes.
         */
        private int mSuccessCode = STATUS_SUCCESS;

        /**
         * The phead JSON text, possibly with one key removed, sent as the value of a single
         * header.
         */
        private String mHeaderStr;

        public SecurityJsonObjectRequest(int method, String url, JSONObject requestBody, String phead,
                                         Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener, int successCode) {
            // The body is the EncodeUtils encoding of the JSON text, computed once here. If the
            // delivered string is not valid JSON, the error goes to errorListener instead.
            super(method, url, EncodeUtils.encode(requestBody.toString()), response -> {
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject(response));
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }, errorListener);

            if (LogUtils.isLogEnable()) {
                // Encodes the body a second time purely for the log.
                LogUtils.logv(StringCipher.decrypt(""), StringCipher.decrypt("") + EncodeUtils.encode(requestBody.toString()));
            }

            mSuccessCode = successCode;
            mHeaderStr = phead;
            //去掉header中的指定字段
            try {
                // If phead is not valid JSON, the exception is swallowed and mHeaderStr keeps
                // phead unchanged; the string is re-serialized only when the key is actually
                // present.
                JSONObject headerObj = new JSONObject(mHeaderStr);
                if (headerObj.has(StringCipher.decrypt(""))) {
                    headerObj.remove(StringCipher.decrypt(""));
                    mHeaderStr = headerObj.toString();
                }

            } catch (JSONException e) {

            }
        }

        @Override
        public String getBodyContentType() {
            return StringCipher.decrypt("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            //加header
            if (!TextUtils.isEmpty(mHeaderStr)) {
                // A fresh map holding only this one header is returned, so the parent's headers
                // are dropped; a null or empty header string falls back to super.getHeaders().
                Map<String, String> headers = new HashMap<>();
                headers.put(StringCipher.decrypt(""), mHeaderStr);
                return headers;
            }
            return super.getHeaders();
        }

        /**
         * 对联网返回的数据进行解码
         */
        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes the bytes with the platform default charset; any exception here becomes
                // a ParseError, so the success listener is not reached.
                String str = new String(response.data);
                return Response.success(EncodeUtils.decode(str),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        /**
         * <p>检测服务器的返回状态码，如果为成功状态码，则提取信息通知UI层请求成功；
         * 否则解析错误信息并通知UI层。</p>
         */
        @Override
        protected void deliverResponse(String jsonStr) {
            LogUtils.logi(StringCipher.decrypt(""), StringCipher.decrypt("") + jsonStr);
            try {
                // Example with mSuccessCode 0: a code field of 0 delivers the data field's string,
                // while 5 delivers an error carrying code 5. optInt returns 0 for a missing field,
                // so a response without the code field also counts as success here.
                JSONObject json = new JSONObject(jsonStr);
                int resultCode = json.optInt(StringCipher.decrypt(""));
                if (resultCode == mSuccessCode) {
                    //返回成功
                    super.deliverResponse(json.optString(StringCipher.decrypt("")));
                } else {
                    // optString yields an empty message when the field is absent, so the error is
                    // still delivered with its code.
                    String message = json.optString(StringCipher.decrypt(""));
                    QuavafenServerError error = new QuavafenServerError();
                    error.setErrorCode(resultCode);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()){
                    e.printStackTrace();
                }
                // Copies the original stack trace so the ParseError points at where parsing
                // failed; this also covers invalid JSON from the decoded response.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }
    }
}
