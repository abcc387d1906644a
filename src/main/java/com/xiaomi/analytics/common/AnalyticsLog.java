/*
 * Wraps android.util.Log so that every call is dropped unless the static enabled flag is true, and
 * each tag is prefixed with tagPrefix before logging. Each level has overloads with and without a
 * Throwable.
 */
package com.xiaomi.analytics.common;

import android.util.Log;

public final class AnalyticsLog {

    private static final String tagPrefix = "Analytics-Api-";

    /**
     * Off by default; set it to true to let any of these methods write to logcat.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(prefixTag(tag), msg);
        }
    }

    public static void debug(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.d(prefixTag(tag), msg, e);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(prefixTag(tag), msg);
        }
    }

    private static void info(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.i(prefixTag(tag), msg, e);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(prefixTag(tag), msg);
        }
    }

    public static void warn(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.w(prefixTag(tag), msg, e);
        }
    }

    private static void error(String tag, String msg) {
        if (enabled) {
            Log.e(prefixTag(tag), msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.e(prefixTag(tag), msg, e);
        }
    }

    /**
     * Public so other classes can tag direct Log calls the same way; e.g. tag "TaskRunner" becomes
     * "Analytics-Api-TaskRunner".
     */
    public static String prefixTag(String tag) {
        return tagPrefix + tag;
    }
}
