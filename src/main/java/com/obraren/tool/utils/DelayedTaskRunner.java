/*
 * Runs tasks on the main thread after a delay through one shared Handler; runDelayed only forwards
 * to postDelayed.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

public class DelayedTaskRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMs) {
        HANDLER.postDelayed(task, delayMs);
    }

    public static void runDelayed(Runnable task, long delayMs) {
        postDelayed(task, delayMs);
    }
}
