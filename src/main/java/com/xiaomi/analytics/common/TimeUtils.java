/*
 * Holds millisecond constants and a wall-clock timeout check.
 */
package com.xiaomi.analytics.common;

public final class TimeUtils {

    public static int secondMillis = 1000;
    /**
     * Derived values: a minute is 60000, an hour 3600000 and half a day 43200000, all within int
     * range.
     */
    public static int minuteMillis = 60*secondMillis;
    public static int hourMillis = 60*minuteMillis;
    public static int halfDayMillis = 12 * hourMillis;
    private static int defaultInterval;
    private static int fallbackInterval;

    public static boolean isTimeout(long timeStart, long timeOut) {
        // The absolute difference also reports a timeout when the clock moved back by more than
        // timeOut; e.g. start 1000, now 7000, timeOut 5000 gives true, while a difference exactly
        // equal to timeOut gives false.
        return Math.abs(System.currentTimeMillis() - timeStart) > timeOut;
    }
}
