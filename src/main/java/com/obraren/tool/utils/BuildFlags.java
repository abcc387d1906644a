/*
 * Holds one process-wide debug switch. It is set once at start and read by setup code such as
 * WebInitializer.
 */
package com.obraren.tool.utils;

/**
 * Whether this is a debug build; set from the LaunchConfig the app starts with.
 */
public class BuildFlags {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        BuildFlags.debug = debug;
    }
}
