/*
 * Runs SceneAdSdk.launch over the real handler chain with both string decoders replaced. Each
 * decode returns the simple name of the first calling class in the unnamed package, so a handler's
 * key reads as its own class name. The first test shows that a command naming a handler opens that
 * handler's activity, while a mismatched value or non-JSON text is refused and starts nothing. The
 * second test polls a local BackendServer until the coin reward lands.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.support.functions.wheel.WheelActivity1;
import com.quavafen.stepaward.backend.BackendServer;
import com.zensaza.app.StringCipher;
import com.zensaza.app.u525;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SceneAdSdkTest.HandlerKeys.class, SceneAdSdkTest.HandlerKeys2.class}, instrumentedPackages = "com.zensaza.app")
public class SceneAdSdkTest {

    @Test
    public void chainOpensMainActivityForItsCommandAndPassesOthersOn() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.init(app, new SceneAdParams(Activity.class));

        // The command's key and value both equal the handler's decoded key. The init above passed
        // Activity.class as the main activity, so that class is what starts.
        assertTrue(SceneAdSdk.launch(app, "{\"MainActivityOpenHandler\":\"MainActivityOpenHandler\"}"));
        assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertTrue(SceneAdSdk.launch(app, "{\"WheelSchemeHandler\":\"WheelSchemeHandler\"}"));
        assertEquals(WheelActivity1.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The right key with another value makes the chain return false.
        assertFalse(SceneAdSdk.launch(app, "{\"MainActivityOpenHandler\":\"other\"}"));
        assertFalse(SceneAdSdk.launch(app, "not a command"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void firstJddCoinCommandAddsTheCoinOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        EnvironmentConfig.setApiServer(app, server.url());

        assertTrue(SceneAdSdk.launch(app, "{\"JddCoinHandler\":\"JddCoinHandler\"}"));
        // The coin is added off the test thread, so this polls every 20 ms, 200 times at most, for
        // about 4 s before the final check.
        for (int i = 0; i < 200 && server.user("").getIntValue("coins") == 0; i++) {
            Thread.sleep(20);
        }
        server.stop();
        assertEquals(100, server.user("").getIntValue("coins"));
    }

    /** Stand in for the hidden keys: each handler's keys read as its own class name. */
    @Implements(StringCipher.class)
    public static class HandlerKeys {
        @Implementation
        public static String decrypt(String text) {
            return callerName(text);
        }
    }

    @Implements(u525.class)
    public static class HandlerKeys2 {
        @Implementation
        public static String ᜬ(String text) {
            return callerName(text);
        }
    }

    private static String callerName(String text) {
        // Walks the stack from the innermost frame outward. For example, a decode called from
        // unnamed.WheelSchemeHandler yields "WheelSchemeHandler". With no such caller, the input
        // text comes back unchanged.
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().startsWith("unnamed.")) {
                return frame.getClassName().substring("unnamed.".length());
            }
        }
        return text;
    }
}
