/*
 * Holds the analytics event names and property keys in one place, plus a thin wrapper that logs
 * each event locally and then sends it to the Sensors Data SDK. trackKeyValues turns a flat vararg
 * list into a JSONObject and then passes it to track. pageName is one process-wide mutable value
 * backed by mLastPage, which starts as the home page label.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.tool.utils.ToolLogUtils
import org.json.JSONObject

/**
 * 业务通用埋点定义
 */
object Analytics {

    const val SCENE_FORM = "scene_form"

    interface StateKeys {
        companion object {
            const val ACTIVITY_STATE = "activity_state"

            const val ACTIVITY_NAME = "activity_name"

            const val WIDGET_STATE = "widget_state"

            const val WALLPAPER_STATE = "wallpaper_state"

            const val LOCK_SCREEN_ICON = "lock_screen_icon"

            const val ACTIVITY_PROCESS = "activity_process"

            const val ACTIVITY_URL = "activity_url"
        }
    }

    interface TableKeys {
        companion object {
            const val TABLE_WALLPAPER = "table_wallpaper"

            const val WIDGET = "widget"

            const val LS_FLOW_AD = "LSFlowAd"

            const val LOCK_SCREEN = "lock_screen"
        }
    }

    private var mLastPage: String = "首页图案"

    @JvmStatic
    var pageName:String
        get() {
            return mLastPage
        }

        set(value) {
            mLastPage = value
        }

    @JvmStatic
    fun track(event:String, obj: JSONObject?){
        ToolLogUtils.log("clean_event", "$event ----> ${obj?.toString()}")
        // A null object sends the event with no properties, not with an empty JSON object.
        if (obj == null) {
            SensorsDataAPI.sharedInstance().track(event)
        }else{
            SensorsDataAPI.sharedInstance().track(event, obj)
        }
    }

    /**
     * 简单埋点对象参数封装
     *
     * 默认参数类型应为key/value结构，如果为单key则默认value为空字符串
     */
    @JvmStatic
    fun trackKeyValues(event: String, vararg keyAndValues: String){
        val kvs = keyAndValues.toMutableList()
        // An odd count pads the list with "" so the last key gets an empty value. For example
        // ("a","1","b") gives a=1, b="".
        if (kvs.size % 2 != 0) {
            kvs.add("")
        }
        // If building the JSON fails, the event is dropped silently and track is never called.
        try {
            val obj = JSONObject()
            // Pairs are read as key then value. A repeated key keeps its last value, because
            // JSONObject.put overwrites.
            for (i in 0..kvs.lastIndex step 2) {
                obj.put(kvs[i], kvs[i + 1])
            }
            track(event, obj)
        } catch (e: Exception) {
        }
    }
}
