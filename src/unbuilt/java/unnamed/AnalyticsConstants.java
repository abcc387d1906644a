/*
 * Holds fixed values: a cache duration equal to a library constant times 30, two VersionFlag
 * instances built from version strings, and private default strings plus a cached version code.
 */
package unnamed;

import com.xiaomi.analytics.common.u1a28;

public final class AnalyticsConstants {

    public static final int CACHE_DURATION = u1a28.ॾ * 30;
    public static final VersionFlag VERSION_1_9_3 = new VersionFlag("1.9.3");
    public static final VersionFlag VERSION_1_3_0 = new VersionFlag("1.3.0");
    private static String defaultVersion = "0.0.0";
    private static String emptyValue = "";
    private static String analyticsPackage = "com.miui.analytics";
    private static String analyticsApi = "analytics_api";
    private static int cachedVersionCode;
}
