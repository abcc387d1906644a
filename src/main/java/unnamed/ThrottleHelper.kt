/*
 * True once at least interval ms of wall-clock time have passed since lastTime; for example,
 * lastTime 1000 with interval 500 passes from time 1500 on.
 */
package unnamed

object ThrottleHelper {
    fun isIntervalElapsed(lastTime: Long, interval: Long): Boolean =
        System.currentTimeMillis() - lastTime >= interval
}
