/*
 * Builds and sends a Volley request. A subclass builder collects the URL, body, listeners, method
 * and queue, and the constructor copies them. request() then builds a header, picks a body and
 * passes both to the subclass's createRequest before queuing the result. The header JSON from
 * NetSeverUtils is stamped with the time, digested by EncodeUtils and then extended by
 * SecureVerifier, so the digest covers the timestamp. The type parameters tie each builder to the
 * request class it builds and to the listener's response type U.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求体抽象类，主要实现请求执行的基本操作，子类实现抽象creatRequest 方法
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {


    protected static final String TAG = StringCipher.decrypt("");
    @NonNull
    protected String mRequestUrl;
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected int mSuccessCode;
    protected Response.Listener<U> mListener;
    protected Response.ErrorListener mErrorListener;
    protected int mMethod;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;

    protected RequestQueue mRequestQueue;

    /**
     * Each builder field is copied once, so later setter calls on the builder do not change a
     * request that is already built.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;

    }

    /**
     * 执行请求方法
     */
    public final void request() {
        // A JSONException while building the header is caught and printed, so the request is not
        // queued and neither listener is called.
        try {
            // safeAuth is false here, so the plain encodeHead digest is used rather than
            // encodeHeadSecure; the header is built before the body.
            Request<?> request = createRequest(transformHeader(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建Request方法，具体请求细节由子类实现
     */
    protected abstract Request<?> createRequest(String phead, JSONObject paramJsonObj);

    /**
     * 处理请求头部信息
     */
    protected String transformHeader(boolean safeAuth) throws JSONException {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);
        // The timestamp must go in before the digest is computed so that the digest covers it.
        pheadJson.put(StringCipher.decrypt(""), TimeCompat.currentTimeMillis());
        String headDigest = safeAuth ? EncodeUtils.encodeHeadSecure(pheadJson) : EncodeUtils.encodeHead(pheadJson);

        // The digest is stored in the same object that SecureVerifier then extends with its
        // access-key and signature fields, when it has both, so the returned string carries every
        // addition.
        pheadJson.put(StringCipher.decrypt(""), headDigest);
        SecureVerifier.SecureVerifyAdHead(pheadJson);
        return pheadJson.toString();
    }

    /**
     * 处理body体的数据
     */
    protected JSONObject transformJson() {
        // A non-empty array takes precedence. A null or empty array falls back to the object,
        // which is still null if Json() was never called.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            return NetSeverUtils.getParamJsonObject(mRequestData);
        }
    }

    /**
     * 抽象的请求构建器
     */
    public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {
        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected int mSuccessCode;
        protected Response.Listener<U> mListener;
        protected Response.ErrorListener mErrorListener;
        protected int mMethod = Request.Method.POST;  // 默认请求方式
        protected Context mContext;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected RequestQueue mRequestQueue;

        protected AbstractNetRequestBuilder(Context mContext, RequestQueue requestQueue) {
            this.mContext = mContext;
            this.mRequestQueue = requestQueue;
        }

        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener listener) {
            mErrorListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Json(JSONObject data) {
            mRequestData = data;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray array) {
            mRequestArray = array;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Method(int method) {
            mMethod = method;
            return this;
        }


        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> SuccessCode(int code) {
            mSuccessCode = code;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Url(String url) {
            mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy policy) {
            mDefaultRetryPolicy = policy;
            return this;
        }

        /**
         * Each subclass chooses what to check before it constructs its request.
         */
        public abstract T build();
    }
}
