/*
 * Builds the parts of an SDK request: the url on the api server that EnvironmentConfig gives, the
 * phead JSON with device id, package and SDK level, and the body that wraps the data under one
 * key. A JSONException here is rethrown as IllegalStateException.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.EnvironmentConfig;

/**
 * Where the SDK's requests go (EnvironmentConfig's api server), the device head they carry and their body.
 */
public final class NetSeverUtils {

    public static String getHost(Context context) {
        return EnvironmentConfig.getApiServer(context);
    }

    /** The host, the module's function name and the function, joined by single slashes. */
    public static String getUrl(String host, String funName, String function) {
        return (host + "/" + funName + "/" + function).replaceAll("(?<!:)/{2,}", "/");
    }

    /** The head that describes the device and the app. */
    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("deviceId", getAndroidId(context));
            phead.put("pkg", context.getPackageName());
            phead.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return phead;
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    public static JSONObject getParamJsonObject(JSONObject data) {
        // A null object is replaced by an empty one, so data is always an object here;
        // getParamJsonArray makes no such replacement.
        return wrap(data == null ? new JSONObject() : data);
    }

    public static JSONObject getParamJsonArray(JSONArray data) {
        return wrap(data);
    }

    /** The body: the request's data under "data". */
    private static JSONObject wrap(Object data) {
        try {
            return new JSONObject().put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
