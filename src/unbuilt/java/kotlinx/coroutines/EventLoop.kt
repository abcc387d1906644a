/*
 * Base for event loops that own a thread. unpark wakes that thread from other threads, through the
 * installed timeSource when present and LockSupport otherwise. reschedule hands delayed tasks to
 * DefaultExecutor.
 */
package kotlinx.coroutines

import java.util.concurrent.locks.LockSupport

internal abstract class EventLoopImplPlatform : EventLoop() {

    /**
     * The thread that unpark wakes; subclasses supply it.
     */
    protected abstract val thread: Thread

    /**
     * Unparks the thread that is running this event loop.
     */
    protected fun unpark() {
        val t = thread
        // Skipped on the loop's own thread: a thread calling this is awake and running, so it
        // needs no unpark.
        if (Thread.currentThread() !== t) {
            // Read once so the null check and the call use the same time source.
            val timeSource = timeSource
            if (timeSource != null) timeSource.unpark(t)
            else LockSupport.unpark(t)
        }
    }

    /**
     * Passes now on unchanged, so DefaultExecutor schedules the task against the caller's clock
     * reading.
     */
    protected fun reschedule(now: Long, delayedTask: EventLoopImplBase.DelayedTask) {
        // should not be scheduling any delayed tasks in DefaultExecutor
        if (ASSERTIONS_ENABLED && this === DefaultExecutor) throw AssertionError()
        // Delayed tasks are always handed to DefaultExecutor, never kept on this loop.
        DefaultExecutor.schedule(now, delayedTask)
    }
}
