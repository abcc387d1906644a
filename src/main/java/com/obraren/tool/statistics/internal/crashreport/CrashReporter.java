/*
 * Works as a singleton that needs a context through init before any exception arrives. For
 * notification mode it also needs the report Uri and a Bundle of resource ids. enable installs it
 * as the default handler and remembers the one it replaces, and disable restores that handler only
 * while this one is still installed. On an uncaught exception it builds a text report, writes it,
 * notifies if asked, and always passes the exception on.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.obraren.tool.statistics.CrashReportSetup;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * While enabled, catches the app's uncaught exceptions: keeps each report as a file in files/crash-reports, tells the
 * user through the notification the resources describe, then hands the exception on to the handler it replaced.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final String CHANNEL_ID = "crash_report";

    private Context context;
    /**
     * Used as the data of the ACTION_SENDTO intent that the notification opens.
     */
    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    /**
     * Resource ids for the notification's title, ticker, text and icon, stored as ints under
     * CrashReportSetup's keys.
     */
    private Bundle resources;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setNotificationResources(Bundle resources) {
        this.resources = resources;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void enable() {
        // The check stops a second enable from recording this handler as its own predecessor,
        // which would make it call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void disable() {
        // If another handler was installed since, disable leaves that handler in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Every step of the report runs inside one try. A failure, such as a null context when
        // init was skipped, is only logged, and the exception still reaches the previous handler.
        try {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            String report = "time: " + new Date() + "\npackage: " + context.getPackageName() + " "
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
                    + "\nandroid: " + Build.VERSION.RELEASE + " " + Build.MODEL + "\nthread: " + thread.getName() + "\n" + trace;
            File dir = new File(context.getFilesDir(), "crash-reports");
            dir.mkdirs();
            // The millisecond timestamp in the name keeps reports apart; try-with-resources closes
            // the file even when the write fails.
            try (FileWriter writer = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt"))) {
                writer.write(report);
            }
            // Any other mode, null included, only keeps the file.
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyUser(report);
            }
        } catch (Exception failure) {
            CrashLogger.log(CrashReportSetup.LOG_TAG, "crash report failed: " + failure);
        }
        // Passing the exception on lets the earlier handling, such as ending the process, still
        // happen.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }

    private void notifyUser(String report) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence title = context.getText(resources.getInt(CrashReportSetup.KEY_NOTIFICATION_TITLE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8 on; the notification title also serves as the
            // channel's name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // The report goes into EXTRA_TEXT, so the app that handles reportUri receives it as the
        // message text.
        Intent send = new Intent(Intent.ACTION_SENDTO, reportUri).putExtra(Intent.EXTRA_TEXT, report)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is the channel id's hash, a fixed number, so a later crash replaces the earlier
        // notification instead of adding another.
        manager.notify(CHANNEL_ID.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(resources.getInt(CrashReportSetup.KEY_NOTIFICATION_ICON))
                .setTicker(context.getText(resources.getInt(CrashReportSetup.KEY_NOTIFICATION_TICKER_TEXT)))
                .setContentTitle(title)
                .setContentText(context.getText(resources.getInt(CrashReportSetup.KEY_NOTIFICATION_TEXT)))
                .setContentIntent(PendingIntent.getActivity(context, 0, send,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }
}
