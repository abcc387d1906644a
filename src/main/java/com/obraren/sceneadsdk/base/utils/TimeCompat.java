/*
 * Returns the system clock in milliseconds, one place for all SDK timestamps.
 */
package com.obraren.sceneadsdk.base.utils;

/**
 * The time the SDK's requests carry.
 */
public final class TimeCompat {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
