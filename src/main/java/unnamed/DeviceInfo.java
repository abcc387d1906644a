/*
 * Keeps a process-wide Context and TelephonyManager that init sets and the two static getters
 * read. A getter called before init returns its fallback value.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    private static Context context;
    private static TelephonyManager phone = null;

    public static void init(Context context) {
        DeviceInfo.context = context;
        phone = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns UNKNOWN when init has not run, READ_PHONE_STATE is not granted, no TelephonyManager
     * is held, or getDeviceId throws or returns null.
     */
    public static String getDeviceId() {
        String deviceId = null;

        try {
            if (context != null && context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED && phone != null) {
                deviceId = phone.getDeviceId();
            }
        } catch (Exception e) {
        }

        return deviceId != null ? deviceId : "UNKNOWN";
    }

    public static String getNetworkOperator() {
        // Returns null rather than UNKNOWN when no TelephonyManager is held.
        return phone != null ? phone.getNetworkOperator() : null;
    }
}
