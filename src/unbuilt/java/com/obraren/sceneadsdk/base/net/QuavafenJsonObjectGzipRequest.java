/*
 * Sends a JSON request whose body is gzip-compressed before sending, and adds one header on top of
 * the parent request's headers. Both constructors hand everything to the parent; the second one
 * also passes a success code.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.FileUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>发送gzip格式数据请求</p>
 */
public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {
    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject requestBody, String threadName,
                                         Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        super(method, url, requestBody, threadName, listener, errorListener);
    }

    /**
     * 压缩http请求体
     */
    @Override
    public byte[] getBody() {
        // The parent's serialized body bytes are compressed on every call, so the bytes sent are
        // the gzip form of the parent's JSON body.
        return FileUtil.getGZIPBytes(super.getBody());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        //加header
        Map<String, String> headers = super.getHeaders();
        // Writes into the map the parent returned, so that map must be mutable; an entry already
        // under this key is replaced.
        headers.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        return headers;
    }

    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject requestBody, String threadName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, requestBody, threadName, listener, errorListener, successCode);
    }
}
