/*
 * Wraps the ActivityManager, PackageManager and AlarmManager calls the SDK needs about processes
 * and installed apps. It finds the top activity and this process's name, checks whether a package
 * is installed and launches it, and opens the installer for an APK served through this app's
 * FileProvider. Lookups return null or false when the system gives no answer.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class AppUtils {

    /** The class name of the activity on top of the foreground task, or null when unknown. */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the most recent task and treats a null or empty list as unknown.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        ComponentName top = tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
        return top != null ? top.getClassName() : null;
    }

    /** The name of this process, or null when unknown. */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Finds this process by matching pids; with no match, the name stays unknown.
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra detail; only NameNotFoundException marks the package as
            // absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the installed app's launcher activity. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed, or has no launcher activity, gives a null intent, and
        // nothing is started.
        if (intent != null) {
            // NEW_TASK lets a non-activity context, such as the application, start the activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Opens the system installer for the APK file. */
    public static void gotoInstall(Context context, File apk) {
        context.startActivity(installIntent(context, apk));
    }

    /** Opens the system installer for the APK file through an alarm that goes off now. */
    public static void gotoInstallByAlarm(Context context, File apk) {
        // An RTC alarm set to the current time fires at once without waking the device.
        PendingIntent intent = PendingIntent.getActivity(context, 0, installIntent(context, apk),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis(), intent);
    }

    private static Intent installIntent(Context context, File apk) {
        // The content Uri comes from the FileProvider with authority "<package>.fileprovider", so
        // the APK must lie in a path that provider exposes. The read grant lets the installer open
        // the file.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
