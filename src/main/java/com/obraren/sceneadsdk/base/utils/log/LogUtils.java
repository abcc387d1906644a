package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

public class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";

    public static void logd(String tag, String msg) {
        Log.d(tag != null ? tag : DEFAULT_TAG, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag != null ? tag : DEFAULT_TAG, String.valueOf(msg));
    }
}
