/*
 * Formats millisecond timestamps as strings and parses them back with SimpleDateFormat, using the
 * US locale and the default time zone. Errors give "" or 0 instead of throwing. isSameDay builds
 * on format by comparing yyyy-MM-dd strings.
 */
package com.quavafen.stepaward.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * 判断两个毫秒时间戳的日期是在相同的自然日
     */
    fun isSameDay(time1: Long, time2: Long = System.currentTimeMillis()):Boolean{
        return try {
            val dateStr1 = format(time1,"yyyy-MM-dd")
            val dateStr2 = format(time2,"yyyy-MM-dd")
            // Compares calendar dates, not elapsed time: 23:59 and 00:01 the next day give
            // different strings, so the result is false even though they are two minutes apart.
            // The empty checks make a failed format return false.
            dateStr1.isNotEmpty() && dateStr2.isNotEmpty() && dateStr1 == dateStr2
        }catch (e:Exception){
            false
        }
    }

    /**
     * 根据时间戳，获取对应的时间
     * @param millis 毫秒时间戳
     * @param type 日期格式
     */
    fun format(millis:Long, type:String):String{
        try {
            // A new formatter is made on each call, so concurrent callers never share one
            // SimpleDateFormat.
            val sdf = SimpleDateFormat(type, Locale.US)
            val d = Date(millis)
            return sdf.format(d)
        }catch (e: Exception){
            return ""
        }
    }

    fun parse(time:String, type:String):Long{
        try {
            val sdf = SimpleDateFormat(type, Locale.US)
            val d = sdf.parse(time)
            return d.time
        }catch (e: Exception){
            // A parse failure returns 0, which cannot be told apart from the epoch itself.
            return 0
        }
    }

    /**  1 秒 = 1000 毫秒 */
    const val MILLIS_PER_SECOND:Long = 1000
    /**  1 分钟 = 60 * 1000 */
    const val MILLIS_PER_MINUTE:Long = 60 * 1000
    /**  1 小时 = 60 * 1000 * 60 */
    const val MILLIS_PER_HOUR:Long = 60 * 60 * 1000
    /**  1 天 = 60 * 1000 * 60 * 24 */
    const val MILLIS_PER_DAY:Long = 24 * 60 * 60 * 1000

}
