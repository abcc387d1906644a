/*
 * Keeps one static JSON object holding fixed SDK version fields plus the app name, version and
 * package read through AppInfoUtils. populate fills it and swallows any failure, so keys that were
 * set before the error stay in place.
 */
package unnamed;

import org.json.JSONObject;

public class SdkInfo {
    private static JSONObject info = new JSONObject();

    public static void populate() {
        try {
            info.put("sdk_version", "200");
            info.put("sdk_version_name", "2.0.0_5.3.0");
            info.put("app_name", AppInfoUtils.getAppName(AppContextProvider.getContext()));
            info.put("app_version", AppInfoUtils.getAppVersionCode(AppContextProvider.getContext()) + "");
            info.put("app_version_name", AppInfoUtils.getAppVersionName(AppContextProvider.getContext()));
            info.put("package", AppInfoUtils.getPackageName(AppContextProvider.getContext()));

        } catch (Throwable e) {
        }
    }

    public static JSONObject getInfo() {
        return info;
    }

}
