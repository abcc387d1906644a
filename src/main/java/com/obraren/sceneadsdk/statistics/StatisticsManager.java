/*
 * Keeps one lazily made instance, created under a lock, and writes each event's name and params as
 * one debug log line.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * Records statistics events in the log.
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static StatisticsManager instance;

    public static synchronized StatisticsManager getIns(Context context) {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void doStatistics(String eventName, JSONObject params) {
        // A null params prints as "null" through string concatenation.
        LogUtils.logd(TAG, eventName + " " + params);
    }
}
