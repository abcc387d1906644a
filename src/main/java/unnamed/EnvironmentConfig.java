/*
 * Keeps the web and API server base URLs in a private SharedPreferences file, with a static cache
 * for each, so reads after the first skip the preference lookup. The getters fall back to one
 * default URL when nothing is saved. The setters write synchronously with commit and then
 * overwrite the cache, so later getters return the new value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class EnvironmentConfig {

    public static final String PREFS_NAME = "switch_environment_file";

    public static final String KEY_WEB_SERVER = "web_server";

    public static final String KEY_API_SERVER = "api_server";

    private static String webServerCache;

    private static String apiServerCache;

    public static String getWebServer(Context context) {
        // An empty cache counts as not loaded, so a saved empty string is read from preferences
        // again on every call.
        if (!TextUtils.isEmpty(webServerCache)) {
            return webServerCache;
        }

        String result =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        .getString(KEY_WEB_SERVER, "http://server.example/");
        webServerCache = result;
        return result;
    }

    public static String getApiServer(Context context) {
        if (!TextUtils.isEmpty(apiServerCache)) {
            return apiServerCache;
        }
        String result =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        .getString(KEY_API_SERVER, "http://server.example/");
        apiServerCache = result;
        return result;
    }

    public static void setApiServer(Context context, String server) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_API_SERVER, server)
                .commit();

        // The cache is set after the write, so getApiServer returns this value without reading
        // preferences again.
        apiServerCache = server;
    }

    public static void setWebServer(Context context, String server) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_WEB_SERVER, server)
                .commit();

        webServerCache = server;
    }

}
