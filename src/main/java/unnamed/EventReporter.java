/*
 * An analytics facade in which every method ends in one Log.i line tagged EventReporter, written
 * as the event, a space, then the string form of the properties.
 */
package unnamed;

import android.util.Log;

/**
 * Event reports to the analytics layer. The analytics SDK is not served here, so each event is logged.
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(String event, Object properties) {
        // String concatenation turns null properties into the text null instead of throwing.
        Log.i(TAG, event + " " + properties);
    }

    public static void reportCount(String event, int count) {
        // The count is boxed and logged like any other property.
        report(event, count);
    }

    public static void encrypt(String event, String value) {
        // The value is logged as plain text, the same way report logs it.
        report(event, value);
    }
}
