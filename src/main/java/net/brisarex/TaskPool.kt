/*
 * Runs callbacks on the main looper through one Handler, or on a background thread through
 * ThreadUtils. A UI post made with a tag can later be removed by cancel with that same tag.
 */
package net.brisarex

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import unnamed.ThreadUtils

class TaskPool {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())


    /**
     * Removes only pending main-thread posts whose token equals tag; work already running or
     * handed to the background is unaffected.
     */
    fun cancel(tag: Any) {
        mainHandler.removeCallbacksAndMessages(tag)
    }

    fun launchOnWorker(callback: Runnable) {
        ThreadUtils.runOnBackground(callback)
    }

    fun launchOnWorker(callback: () -> Unit) {
        ThreadUtils.runOnBackground(callback)
    }

    fun launchOnUi(tag: Any?, callback: () -> Unit) {
        // An uptime of 0 is earlier than any queued message's time, so the callback goes to the
        // head of the main queue and runs before posts already waiting.
        mainHandler.postAtTime({
            callback.invoke()
        }, tag, 0)
    }
    fun launchOnUi(callback: () -> Unit) {
        launchOnUi(null, callback)
    }

    fun launchOnUiDelayed(delayMs: Long, tag: Any? = null, callback: () -> Unit) {
        // The delay is measured on the uptime clock, for example uptime 10000 with delayMs 500
        // runs at 10500.
        mainHandler.postAtTime({
            callback.invoke()
        }, tag, SystemClock.uptimeMillis() + delayMs)
    }

    fun launchOnUiDelayed(delayMs: Long, callback: () -> Unit) {
        launchOnUiDelayed(delayMs, null, callback)
    }

    fun launchOnUiDelayed(delayMs: Long, tag: Any? = null, callback: Runnable) {
        mainHandler.postAtTime(callback, tag, SystemClock.uptimeMillis() + delayMs)
    }
}
