/*
 * Checks that BaseOutSideActivity finishes on ACTION_CLOSE_SYSTEM_DIALOGS only when its reason
 * extra is "recentapps", staying open for "homekey". Outside fills the base class's abstract
 * members with no-ops so the activity can be built.
 */
package com.quavafen.toolwidget.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseOutSideActivityTest {
    public static class Outside extends BaseOutSideActivity {
        @Override public void init(Bundle savedInstanceState) { }
        @Override public int getLayoutId() { return -1; }
    }

    @Test
    public void finishesOnTheRecentAppsKeyOnly() {
        Outside activity = Robolectric.buildActivity(Outside.class).setup().get();
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The broadcast is delivered through the main looper, so it must be idled before checking
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
