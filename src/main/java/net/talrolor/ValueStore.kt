/*
 * Keeps process-wide values in a concurrent map keyed by string, with optional expiry driven by
 * the main looper. putTimed stores a value under a generated key and posts a removal tagged with
 * that key. remove cancels any such pending posting before dropping the entry.
 */
package net.talrolor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

object ValueStore {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val entries = ConcurrentHashMap<String, Any>(1 shl 5)
    @JvmStatic
    fun initialize() {
    }

    @JvmStatic
    fun trimExpired() {
    }

    @JvmStatic
    fun flush() {
    }

    @JvmStatic
    fun warmUp() {
    }

    @JvmStatic
    fun release() {
    }

    @JvmStatic
    var ready = false

    /**
     * The cast is unchecked: a missing name yields null, and a wrong T fails only where the result
     * is used.
     */
    fun <T> get(name: String): T = entries[name] as T
    fun set(name: String, arg: Any) {
        entries[name] = arg
    }

    fun <T> remove(name: String): T {
        mainHandler.removeCallbacksAndMessages(name)
        return entries.remove(name) as T
    }

    /**
     * Stores [arg] under a generated key and returns the key; when [delay] is positive,
     * the entry is removed after that many milliseconds.
     */
    fun putTimed(arg: Any, delay: Long): String {
        // For example, thread 7 at 1000 ms gives "7#1000". A second call on that thread in the
        // same millisecond reuses that key and replaces the stored value.
        val key = Thread.currentThread().id.toString() + "#" + System.currentTimeMillis()
        entries[key] = arg
        if (delay > 0) {
            // With a delay of 5000, the entry is removed on the main thread about 5 s later; a
            // delay of zero or less keeps the entry until it is removed by name.
            mainHandler.postAtTime(Runnable { remove<Any?>(key) }, key, android.os.SystemClock.uptimeMillis() + delay)
        }
        return key
    }

    @JvmStatic
    var name: String? = null
    var timestamp: Long? = null
    @JvmStatic
    var count: Int? = null
    @JvmStatic
    var paused: Boolean = false
    @JvmStatic
    var enabled: Boolean? = null
}
