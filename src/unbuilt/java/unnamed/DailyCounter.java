/*
 * Keeps a counter per key that starts over each calendar day. It stores the count and the
 * day-of-year it was written under two PreferenceStore keys, and reads return 0 whenever the
 * stored day is not today.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

public class DailyCounter {

    public static final String COUNT_KEY_SUFFIX = "_dcount";
    public static final String DATE_KEY_SUFFIX = "_ddate";

    private static final String TAG = "\u15c2";

    private final Context appContext;
    private final String counterKey;

    public DailyCounter(Context context, String key) {
        this.counterKey = key;
        this.appContext = context;
    }

    public int getTodayCount() {
        // A stored day of 0 means nothing was saved yet; it never matches, because
        // Calendar.DAY_OF_YEAR starts at 1.
        if (getDayOfYear() == PreferenceStore.getInt(appContext, counterKey + DATE_KEY_SUFFIX, 0)) {
            return PreferenceStore.getInt(appContext, counterKey + COUNT_KEY_SUFFIX, 0);
        }
        return 0;
    }

    public int increment() {
        // Builds on getTodayCount, so the first call on a new day returns 1.
        int count = getTodayCount() + 1;
        saveCount(count);
        return count;
    }

    public void saveCount(int count) {
        PreferenceStore.putInt(appContext, counterKey + COUNT_KEY_SUFFIX, count);
        // The count is written before the day, and both writes share the counterKey prefix.
        int day = getDayOfYear();
        PreferenceStore.putInt(appContext, counterKey + DATE_KEY_SUFFIX, day);
    }

    public static int getDayOfYear() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }
}
