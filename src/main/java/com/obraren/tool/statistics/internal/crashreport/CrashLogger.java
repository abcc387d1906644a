/*
 * Writes the crash reporter's messages to Android's log at info level under the caller's tag.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

/**
 * The crash reporter's log.
 */
public class CrashLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
