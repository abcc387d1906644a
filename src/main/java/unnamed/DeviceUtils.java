/*
 * Static helpers that read device, locale, SIM operator and app-version details from the Android
 * framework. Each one catches exceptions and returns a fallback instead of throwing. Numbers fall
 * back to 0 and most strings to PARAM_ERROR. Language and Android ID can also come back empty or
 * null, so callers must tolerate these sentinel values.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class DeviceUtils {

    /**
     * Sentinel returned in place of a real value when a framework read throws.
     */
    private static final String PARAM_ERROR = "PARAM_ERROR";

    /**
     * Returns the versionCode of this app's own package. A null context or a failed package lookup
     * gives 0.
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        try {
            return Build.BRAND;
        } catch (Exception e) {
        }
        return PARAM_ERROR;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
        }
        return PARAM_ERROR;
    }

    /**
     * 语言
     */
    public static String getLanguage(Context context) {
        // A null context gives null, while a failure after that check gives the empty string, so
        // callers see two different fallbacks.
        if (context == null) {
            return null;
        }
        String lang = "";
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            lang = locale.getLanguage();
        } catch (Exception e) {
        }
        return lang;
    }

    /**
     * 获取sim卡mnc
     */
    public static short getSimMnc(Context context) {
        // There is no null check on context here. A null context throws inside the try and yields
        // 0, like any other failure.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = tm.getSimOperator();
            // The operator string is the MCC followed by the MNC, and only the characters at
            // positions 3 and 4 are parsed. For "12345" the result is 45.
            if (simOperator != null && simOperator.length() >= 5) {
                String mnc = simOperator.substring(3, 5);
                return Short.parseShort(mnc);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 获取sim卡mcc
     */
    public static short getSimMcc(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = tm.getSimOperator();
            // The first three characters are the MCC, so "12345" gives 123. A shorter or
            // non-numeric string gives 0.
            if (simOperator != null && simOperator.length() >= 3) {
                String mcc = simOperator.substring(0, 3);
                return Short.parseShort(mcc);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 系统sdk版本号
     */
    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 系统版本号
     */
    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return PARAM_ERROR;
    }

    public static String getAndroidId(Context context) {
        String id = "";
        try {
            // ANDROID_ID is read through Settings.System, and any exception, including one from a
            // null context, replaces it with PARAM_ERROR.
            id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = PARAM_ERROR;
        }
        return id;
    }
}
