/*
 * Writes ad statistics lines to the Android error log under one fixed tag, as the ad tag, method
 * name and up to four values separated by spaces. The shorter logStats overloads pad missing
 * values with empty strings and pass down to the four-value form. That form, like logException,
 * writes only when AppContextProvider reports that debug is enabled.
 */
package unnamed;

import android.util.Log;

public class AdStatsLog {

    public static void logStats(String adTag, String methodName, Object p1, Object p2) {
        logStats(adTag, methodName, p1, p2, "");
    }

    public static void logStats(String adTag, String methodName, Object p1, Object p2, Object p3) {
        logStats(adTag, methodName, p1, p2, p3, "");
    }

    public static void logStats(String adTag, String methodName, Object p1, Object p2, Object p3, Object p4) {
        if (AppContextProvider.isDebugEnabled()) {
            Log.e("U_ROI_AdStats", adTag + "# " + methodName + "(), " + p1 + " " + p2 + " " + p3 + " " + p4);
        }
    }

    public static void logStats(String adTag, String methodName, Object p1) {
        logStats(adTag, methodName, p1, "");
    }

    public static void logException(String adTag, String methodName, Object obj, Throwable t) {
        if (AppContextProvider.isDebugEnabled()) {
            Log.e("U_ROI_AdStats", adTag + " " + methodName + " " + obj, t);
        }
    }

    /**
     * Uses the same line formats as the outer methods but skips the debug check, so these lines
     * are written whether or not debug is enabled.
     */
    public static class UnguardedLog {

        public static void logStats(String adTag, String methodName, Object p1, Object p2, Object p3, Object p4) {
            Log.e("U_ROI_AdStats", adTag + "# " + methodName + "(), " + p1 + " " + p2 + " " + p3 + " " + p4);
        }

        public static void logException(String adTag, String methodName, Object obj, Throwable t) {
            Log.e("U_ROI_AdStats", adTag + " " + methodName + " " + obj, t);
        }

        public static void logStats(String adTag, String methodName, Object p1, Object p2, Object p3) {
            logStats(adTag, methodName, p1, p2, p3, "");
        }

    }

}
