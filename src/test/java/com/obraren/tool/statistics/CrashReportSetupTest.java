/*
 * Two tests around CrashReporter. The first shows that app start alone leaves the default
 * uncaught-exception handler unchanged. After ToolManager.init with logging on, a crash makes the
 * reporter write one file under crash-reports, post one notification and then pass the exception
 * to the handler it replaced. The second shows that the enable preference still uninstalls the
 * reporter after a full garbage collection; SharedPreferences holds change listeners only weakly,
 * so the reporter must keep its own reference.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obraren.tool.bucket.LaunchConfig;
import com.obraren.tool.bucket.ToolManager;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportSetupTest {

    @Test
    public void keepsAReportOfAnUncaughtExceptionInDebugBuildsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler platform = (t, e) -> handedOn.add(e);
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(platform);
        try {
            // Idling three seconds lets any startup work posted to the main looper run before the
            // handler is compared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertSame(platform, Thread.getDefaultUncaughtExceptionHandler()); // the release start leaves it off

            ToolManager.init(app, LaunchConfig.LaunchConfigBuilder.create().setLogEnabled(true).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            RuntimeException crash = new IllegalStateException("boom");
            // Calling the handler directly simulates a crash without ending the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            File[] reports = new File(app.getFilesDir(), "crash-reports").listFiles();
            assertEquals(1, reports.length);
            assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("IllegalStateException: boom"));
            assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
            assertSame(crash, handedOn.get(0));
        } finally {
            // Turning the reporter off and restoring the saved handler keeps the crash handling
            // from leaking into later tests.
            CrashReporter.getInstance().disable();
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void theEnablePreferenceStillTurnsReportingOffAfterGarbageCollection() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        try {
            CrashReportSetup.install(app);
            assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            WeakReference<Object> probe = new WeakReference<>(new Object());
            // Looping until a weakly held object is cleared proves that at least one collection
            // ran, which would drop anything held only weakly.
            while (probe.get() != null) {
                System.gc();
            }
            // the preference's key is a hidden string: "" with the decoder stand-in
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
            assertSame(original, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            CrashReporter.getInstance().disable();
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
