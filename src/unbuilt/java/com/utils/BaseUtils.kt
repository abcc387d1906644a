/*
 * Pauses the current thread in 200 ms units, formats a set as text, and delegates a Long
 * comparison to ScreenLockHelper.
 */
package com.utils

import unnamed.ScreenLockHelper
import java.util.Random

object BaseUtils {

    private const val logTag = "bu"


    fun pauseBriefly() {
        sleepUnits()
    }

    fun pauseRandomly() {
        // nextInt(5) yields 0 to 4, so the pause is 2 to 6 units, 400 to 1200 ms.
        sleepUnits(Random().nextInt(5) + 2)
    }

    fun <T> joinSet(set: Set<T>): String {
        var result = "Set{"
        set.forEach {
            result += "$it, "
        }
        // Drops the trailing ", ", for example {1, 2} gives "Set{1, 2}", while an empty set gives
        // "Set{}".
        if (set.size > 0) result = result.dropLast(2)
        return "$result}"
    }

    fun isSameValue(a: Long, b: Long): Boolean {
        return ScreenLockHelper.isSameValue(a, b)
    }

    fun sleepUnits(units: Int = 1) {
        try {
            Thread.sleep(200L * units)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that Thread.sleep cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt()
        } catch (ignored: Exception) {
        }

    }


}
