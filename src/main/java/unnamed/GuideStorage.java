/*
 * A static store for the install guide. It remembers the application context from prepare, keeps a
 * per-day offer count and the last offer time in the inside_guide preferences, checks download
 * paths on disk, and saves the banner url while preloading its image.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bumptech.glide.Glide;
import com.obraren.sceneadsdk.base.common.IConstants;

import java.io.File;

/**
 * What the install guide keeps: its downloads' folder, how often and when it last offered an install, its banner.
 */
public final class GuideStorage {

    private static final String PREFS = "inside_guide";
    private static final String KEY_SHOW_COUNT = "show_count";
    private static final String KEY_LAST_SHOWN = "last_shown";
    private static final String KEY_BANNER = "banner";

    private static Context context;

    /** Keeps the app's context and makes the downloads' folder. */
    static void prepare(Context context) {
        // prepare must run before getContext returns anything, since the field is null until then.
        GuideStorage.context = context.getApplicationContext();
        // mkdirs also creates missing parent folders, and it returns false without error when the
        // folder already exists.
        new File(IConstants.Path.DOWNLOAD_APP_PATH).mkdirs();
    }

    static Context getContext() {
        return context;
    }

    static boolean isPathEmpty(String path) {
        return TextUtils.isEmpty(path);
    }

    static boolean isDownloaded(String path) {
        // True only for an existing regular file. A directory or a missing path gives false.
        return new File(path).isFile();
    }

    static String getFileName(String url) {
        // The last path segment of the url: for example, a/b/app.apk gives app.apk. The result is
        // null when the url has no path.
        return Uri.parse(url).getLastPathSegment();
    }

    /** How many installs were offered today. */
    static int getShowCount(Context context) {
        // The stored number is returned as is, and the daily reset happens only in addShowCount.
        return prefs(context).getInt(KEY_SHOW_COUNT, 0);
    }

    /** Counts an offered install; the count starts again each day. */
    static void addShowCount(Context context) {
        // If the stored last shown time is today, the count goes up by one; otherwise it restarts
        // at 1. The default 0 falls in 1970, so a first offer counts as 1. The reset therefore
        // depends on saveLastShownTime being updated when offers are made.
        int count = DateUtils.isToday(getLastShownTime(context)) ? getShowCount(context) + 1 : 1;
        prefs(context).edit().putInt(KEY_SHOW_COUNT, count).apply();
    }

    static long getLastShownTime(Context context) {
        return prefs(context).getLong(KEY_LAST_SHOWN, 0);
    }

    static void saveLastShownTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_SHOWN, time).apply();
    }

    /** Keeps the banner's url and loads the image into Glide's cache. */
    static void cacheBanner(Context context, String url) {
        // The url is saved even when empty or null, replacing the previous banner. Only a
        // non-empty url is preloaded.
        prefs(context).edit().putString(KEY_BANNER, url).apply();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).preload();
        }
    }

    public static String getGuideImage(Context context) {
        // Null until cacheBanner has stored a url.
        return prefs(context).getString(KEY_BANNER, null);
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
