/*
 * Covers three helpers. TaskRunner.execute must run the task within 5 s. AnalyticsLog writes under
 * the tag "Analytics-Api-" plus the given tag only while its static enabled flag is true.
 * TimeUtils.isTimeout counts a timestamp as timed out when it lies more than the interval away
 * from now, in either direction.
 */
package com.xiaomi.analytics.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void runsTasksLogsOnlyWhenEnabledAndTimesOut() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        AnalyticsLog.debug("T", "off");
        AnalyticsLog.enabled = true;
        AnalyticsLog.warn("T", "on");
        // The flag is static and shared with other tests in the process, so it is set back at
        // once.
        AnalyticsLog.enabled = false;
        assertEquals(1, ShadowLog.getLogsForTag("Analytics-Api-T").size());
        long now = System.currentTimeMillis();
        // 2000 ms in the past and 2000 ms in the future both exceed 1000; now itself does not.
        assertTrue(TimeUtils.isTimeout(now - 2000, 1000));
        assertTrue(TimeUtils.isTimeout(now + 2000, 1000));
        assertFalse(TimeUtils.isTimeout(now, 1000));
    }
}
