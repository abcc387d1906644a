/*
 * Keeps one process-wide flag telling the tool layer whether to write its log; it stays false
 * until setLogEnabled is called.
 */
package com.obraren.tool.utils;

/**
 * Whether the tool layer writes its log; set from the LaunchConfig the app starts with.
 */
public class ToolLogUtils {
    private static boolean logEnabled;

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        ToolLogUtils.logEnabled = logEnabled;
    }
}
