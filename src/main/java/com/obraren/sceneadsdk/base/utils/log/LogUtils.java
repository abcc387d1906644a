/*
 * Sends messages to Android's log at each level, under the given tag or SceneAdSdk when the tag is
 * null; String.valueOf prints a null message as "null".
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

import com.obraren.tool.utils.ToolLogUtils;

public class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";

    public static void logd(String tag, String msg) {
        Log.d(tag != null ? tag : DEFAULT_TAG, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag != null ? tag : DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag != null ? tag : DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag != null ? tag : DEFAULT_TAG, String.valueOf(msg));
    }

    public static void loge(String tag, Throwable t) {
        // Uses the throwable's text as the message and also passes the throwable itself, so its
        // stack trace is printed.
        Log.e(tag != null ? tag : DEFAULT_TAG, String.valueOf(t), t);
    }

    public static void logv(String tag, String msg) {
        Log.v(tag != null ? tag : DEFAULT_TAG, String.valueOf(msg));
    }

    /** Whether the app writes its verbose log (its LaunchConfig's log setting). */
    public static boolean isLogEnable() {
        // Only reports ToolLogUtils' setting; the methods above log whatever this returns.
        return ToolLogUtils.isLogEnabled();
    }
}
