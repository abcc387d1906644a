/*
 * Wraps a Volley JsonObjectRequest. build checks the url, and createRequest sends the body with
 * the phead header and unwraps the answer. A code other than the success code becomes a
 * VolleyError that carries the message. Network failures reach the same error listener through
 * deliverError, and a missing listener drops the result.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON request: the body as JSON, the device head in the "phead" header; the answer, {"code", "msg", "data"},
 * hands its data to the listener when its code is the success code, else its message to the error listener.
 */
public final class NetRequest extends AbstractNetRequest<NetRequest, JSONObject> {

    private NetRequest(AbstractNetRequestBuilder<NetRequest, JSONObject> builder) {
        super(builder);
    }

    public static AbstractNetRequestBuilder<NetRequest, JSONObject> requestBuilder(Context context) {
        return new AbstractNetRequestBuilder<NetRequest, JSONObject>(context, NetWorker.getRequestQueue(context)) {
            @Override
            public NetRequest build() {
                // A builder without a url fails here with IllegalArgumentException instead of
                // producing a request.
                if (mRequestUrl == null) {
                    throw new IllegalArgumentException("no request url");
                }
                return new NetRequest(this);
            }
        };
    }

    @Override
    protected Request<?> createRequest(String phead, JSONObject paramJsonObj) {
        JsonObjectRequest request = new JsonObjectRequest(mMethod, mRequestUrl, paramJsonObj, response -> {
            // A missing code reads as -1. For example, with success code 0, {"code":3,"msg":"x"}
            // reaches the error listener as a VolleyError with message "x".
            if (response.optInt("code", -1) != mSuccessCode) {
                deliverError(new VolleyError(response.optString("msg")));
            } else if (mListener != null) {
                mListener.onResponse(response.optJSONObject("data"));
            }
        }, this::deliverError) {
            @Override
            public Map<String, String> getHeaders() {
                // Sends only the phead header in place of Volley's default header map.
                return Collections.singletonMap("phead", phead);
            }
        };
        // When the builder sets no policy, Volley's default retry policy stays.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        }
        return request;
    }

    private void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
