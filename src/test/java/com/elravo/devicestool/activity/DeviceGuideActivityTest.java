/*
 * Checks that DeviceGuideActivity finishes once a single touch-down reaches its window, with no
 * matching up event.
 */
package com.elravo.devicestool.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceGuideActivityTest {
    @Test
    public void closesOnAnyTouch() {
        DeviceGuideActivity activity = Robolectric.buildActivity(DeviceGuideActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        long now = SystemClock.uptimeMillis();
        // The down event at (5, 5) goes to the decor view, the root of the view tree. It uses
        // uptimeMillis, the clock that MotionEvent times are based on.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.isFinishing());
    }
}
