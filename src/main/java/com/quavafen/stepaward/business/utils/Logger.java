/*
 * Writes error lines to Android's log; a null message is logged as "null" instead of causing a
 * failure.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * The app's error log, on Android's log.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
