/*
 * Without help, OptimumcontemplateActivity finishes during setup. With ProxyName shadowing
 * StringCipher.decrypt to return Recorder's class name, the activity stays open and forwards its
 * lifecycle to a Recorder built from that name. Recorder logs each forwarded call into a static
 * list, which the second test compares in order.
 */
package com.zensaza.springrain.huyimagicoapath.surpassintersection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.component.IActivityLifecycle;

import com.zensaza.app.StringCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptimumcontemplateActivityTest {

    @Test
    public void finishesWithoutProxy() {
        assertTrue(Robolectric.buildActivity(OptimumcontemplateActivity.class).setup().get().isFinishing());
    }

    @Test
    @Config(shadows = ProxyName.class, instrumentedPackages = "com.zensaza.app")
    public void forwardsLifecycleToProxy() {
        // The list is static and survives earlier tests, so it is emptied before the activity is
        // built.
        Recorder.calls.clear();
        ActivityController<OptimumcontemplateActivity> controller =
                Robolectric.buildActivity(OptimumcontemplateActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // setActivity comes before onCreate, and the back press sits between resume and pause in
        // the order the test drove it.
        assertEquals(Arrays.asList("setActivity", "onCreate", "onStart", "onResume", "onBackPressed",
                "onPause", "onStop", "onDestroy"), Recorder.calls);
    }

    /** Hands S.getProxy the recorder's class name in place of the hidden one. */
    @Implements(StringCipher.class)
    public static class ProxyName {
        @Implementation
        public static String decrypt(String text) {
            return Recorder.class.getName();
        }
    }

    public static class Recorder implements IActivityLifecycle {
        /**
         * Static because the test never sees the Recorder the activity creates.
         */
        static final List<String> calls = new ArrayList<>();

        public void setActivity(Activity activity) { calls.add("setActivity"); }
        public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
        public void onStart() { calls.add("onStart"); }
        public void onRestart() { calls.add("onRestart"); }
        public void onResume() { calls.add("onResume"); }
        public void onPause() { calls.add("onPause"); }
        public void onStop() { calls.add("onStop"); }
        public void onDestroy() { calls.add("onDestroy"); }
        public void finish() { calls.add("finish"); }
        public boolean onBackPressed() { calls.add("onBackPressed"); return true; }
        public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult"); }
        public void onSaveInstanceState(Bundle outState) { calls.add("onSaveInstanceState"); }
        public void onRestoreInstanceState(Bundle savedInstanceState) { calls.add("onRestoreInstanceState"); }
        /**
         * These four methods record nothing, so they never appear in the compared list;
         * getResources returns the given Resources unchanged.
         */
        public void onWindowFocusChanged(boolean hasFocus) { }
        public void onAttachedToWindow() { }
        public void onDetachedFromWindow() { }
        public Resources getResources(Resources resources) { return resources; }
    }
}
