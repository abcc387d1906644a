/*
 * Posts Runnables either to the main looper or to one lazily started background HandlerThread,
 * creating each Handler on first use under the class lock. Every public method ignores a null
 * Runnable. The IfNeeded variants run the task inline only when the caller is already on the
 * target looper and immediately is false; otherwise they queue it. runOnMainThread and
 * runOnBackground pass true, so they always queue.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {

    private static Handler mainHandler;
    private static Handler backgroundHandler;
    /**
     * Its looper is how runOnBackgroundIfNeeded recognises that the caller is already on the
     * background thread.
     */
    private static HandlerThread backgroundThread;

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadIfNeeded(runnable, true);
    }

    /**
     * Synchronized so that two first callers cannot start two threads; once the handler exists,
     * the null check makes later calls no-ops.
     */
    private static synchronized void initBackgroundHandler() {
        if (backgroundHandler == null) {
            backgroundThread = new HandlerThread("com.obraren.xmaili.base.thread.ThreadUtils");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    public static synchronized void removeBackgroundCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        initBackgroundHandler();
        backgroundHandler.removeCallbacks(runnable);
    }

    public static void removeMainCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        initMainHandler();
        mainHandler.removeCallbacks(runnable);
    }

    private static synchronized void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void runOnBackground(Runnable runnable) {
        runOnBackgroundIfNeeded(runnable, true);
    }

    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        initBackgroundHandler();
        backgroundHandler.postDelayed(runnable, delayMillis);
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        initMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThreadIfNeeded(Runnable runnable, boolean immediately) {
        if (runnable == null) {
            return;
        }

        initMainHandler();
        // Example: called on the main thread with immediately false, the task runs before this
        // method returns; with true, it runs on a later turn of the loop.
        if (Looper.myLooper() == Looper.getMainLooper() && !immediately) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnBackgroundIfNeeded(Runnable runnable, boolean immediate) {
        if (runnable == null) {
            return;
        }
        initBackgroundHandler();
        // Inside the lock, backgroundThread is assigned before backgroundHandler, so after
        // initBackgroundHandler it is non-null here.
        if (Looper.myLooper() == backgroundThread.getLooper() && !immediate) {
            runnable.run();
        } else {
            backgroundHandler.post(runnable);
        }
    }
}
