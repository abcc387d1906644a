/*
 * Runs background tasks on a shared fixed-size pool, and exposes a separate single-thread executor
 * for work that must run in order.
 */
package com.xiaomi.analytics.common;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskRunner {

    private static final String TAG = "TaskRunner";

    private static int corePoolSize = Runtime.getRuntime().availableProcessors();

    /**
     * Core and max size both equal the CPU count and the queue is unbounded, so extra tasks wait
     * instead of adding threads; idle threads end after one second.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, corePoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static final ExecutorService singleThreadExecutor;

    static {
        threadPool.allowCoreThreadTimeOut(true);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public static void execute(Runnable run) {
        try {
            threadPool.execute(run);
        } catch(Exception e) {
            Log.e(AnalyticsLog.prefixTag(TAG), "execute e", e);
        }
    }
}
