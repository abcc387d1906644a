/*
 * Starts NotificationService, choosing the start call by platform level, and restarts it on demand
 * unless a global switch disables it.
 */
package com.seltalia.flowbox.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.squareup.module.legacy.util.ServiceChecker;

import unnamed.ServiceSwitches;

public class ServiceUtil {
    public static void startNotificationService(Context context) {
        if (ServiceSwitches.disabled) {
            return;
        }
        Intent intent = new Intent(context, NotificationService.class);
        try {
            int sdk = Build.VERSION.SDK_INT;
            // Below Android O a plain start is used; from O a foreground start is required.
            // Failures to start are swallowed.
            if (sdk < Build.VERSION_CODES.O) {
                context.startService(intent);
                return;
            }
            context.startForegroundService(intent);
        } catch (Exception e) {
        }
    }

    public static void ensureServiceRunning(Context context) {
        if (context == null) {
            return;
        }
        // Skips starting only when the static flag is false yet ServiceChecker reports the service
        // running; if the flag is true, a start is still issued.
        if (!NotificationService.running && ServiceChecker.isServiceRunning(context, NotificationService.class.getName())) {
            return;
        }
        startNotificationService(context);
    }
}
