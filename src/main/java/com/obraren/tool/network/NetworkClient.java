/*
 * Adds a Volley StringRequest to the queue that NetworkInitializer creates, so init must run
 * first. The answer text is parsed with fastjson. A code of "0" delivers the data converted to the
 * given type, any other code delivers its code and message, and a network error delivers the HTTP
 * status or -1. Every request carries the stored token header.
 */
package com.obraren.tool.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * Sends a request to the api server (GET without a body, else POST of the body as JSON) and hands its answer,
 * {"code": 0, "msg": ..., "data": ...}, to the callback: data as the given type, or the failure's code and message.
 */
public class NetworkClient {
    static RequestQueue queue;

    public static <T> void request(String path, Object body, Type type, IResponse<T> callback) {
        // Without an HTTP answer, as on a timeout, the failure code is "-1"; a 404 reply gives
        // "404".
        queue.add(new StringRequest(body == null ? Request.Method.GET : Request.Method.POST, NetworkConfig.getUrl(path),
                text -> deliver(text, type, callback),
                error -> callback.onFailure(String.valueOf(error.networkResponse == null ? -1 : error.networkResponse.statusCode),
                        String.valueOf(error.getMessage()))) {
            @Override
            public byte[] getBody() {
                // fastjson serialises the body object to JSON bytes, sent with the content type
                // below.
                return body == null ? null : JSON.toJSONBytes(body);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("token", NetworkConfig.getToken());
            }
        });
    }

    private static <T> void deliver(String text, Type type, IResponse<T> callback) {
        JSONObject reply;
        T data;
        try {
            reply = JSON.parseObject(text);
            // Conversion runs inside the try, so data that does not fit the type is reported as
            // failure "-1" with the exception's message, just like unparsable text.
            data = "0".equals(reply.getString("code")) ? reply.getObject("data", type) : null;
        } catch (RuntimeException e) {
            callback.onFailure("-1", String.valueOf(e.getMessage()));
            return;
        }
        // The code is compared as text, so a numeric 0 and a string "0" both succeed. For example,
        // {"code":5,"msg":"x"} gives onFailure("5", "x").
        if ("0".equals(reply.getString("code"))) {
            callback.onSuccess(data);
        } else {
            callback.onFailure(reply.getString("code"), reply.getString("msg"));
        }
    }
}
