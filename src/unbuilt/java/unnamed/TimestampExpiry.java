/*
 * Stores a timestamp per key through SpHelper and reports whether more than two days have passed
 * since it was stored.
 */
package unnamed;

import com.obraren.tool.utils.SpHelper;

public class TimestampExpiry {
    /**
     * 记录失效时间2天(毫秒表示)
     */
    private static final long EXPIRY_MILLIS = 2 * 24 * 60 * 60 * 1000L;

    public static boolean isExpired(String key) {
        long currentTimestamp = System.currentTimeMillis();
        long recordTimestamp = getRecordTime(key);

        // The test is strictly greater than, so a key recorded exactly 172,800,000 ms ago is not
        // yet expired.
        return (currentTimestamp - recordTimestamp) > EXPIRY_MILLIS;
    }

    public static void recordTime(String key) {
        SpHelper.putLong(key, System.currentTimeMillis());
    }

    public static long getRecordTime(String key) {
        return SpHelper.getLong(key);
    }
}
