/*
 * Resets the ScreenStateMonitor singleton through reflection and registers a counting listener. It
 * then sends three system broadcasts with matching power and keyguard states, checking after each
 * that exactly one callback fired. The counts array holds screen-on, screen-off and user-present
 * calls in that order, so {0, 1, 0} means one screen-off call.
 */
package com.main;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreenStateMonitorTest {

    @Test
    public void screenOffOnAndUnlockEachReachTheListenerOnce() throws Exception {
        // The monitor is a singleton of the process, which Robolectric keeps across tests: drop it before the app starts.
        Field instance = ScreenStateMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // An array lets the anonymous listener update the counts, since it can only capture
        // effectively final locals.
        int[] calls = new int[3];
        ScreenStateMonitor.getInstance().addListener(new ScreenStateMonitor.ScreenStateListener() {
            public void onScreenOn() { calls[0]++; }
            public void onScreenOff() { calls[1]++; }
            public void onUserPresent() { calls[2]++; }
        }, null);
        ShadowPowerManager power = shadowOf(app.getSystemService(PowerManager.class));
        ShadowKeyguardManager keyguard = shadowOf(app.getSystemService(KeyguardManager.class));

        // The shadow states are set before each broadcast so that the device state agrees with the
        // broadcast's action if the monitor checks it.
        power.setIsInteractive(false);
        keyguard.setKeyguardLocked(true);
        send(app, Intent.ACTION_SCREEN_OFF);
        assertArrayEquals(new int[] {0, 1, 0}, calls);
        power.setIsInteractive(true);
        send(app, Intent.ACTION_SCREEN_ON);
        assertArrayEquals(new int[] {1, 1, 0}, calls);
        keyguard.setKeyguardLocked(false);
        send(app, Intent.ACTION_USER_PRESENT);
        assertArrayEquals(new int[] {1, 1, 1}, calls);
    }

    private static void send(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        // sendBroadcast delivers on the main looper, so two seconds of idling run the receiver,
        // and any delayed follow-up, before the counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
