/*
 * Checks that a parsed time survives a round trip through format, that days compare correctly
 * around midnight, and that parse returns 0 for text it cannot read.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    @Test
    public void formatsParsesAndComparesDays() {
        long t = DateUtils.INSTANCE.parse("2024-03-01 23:59", "yyyy-MM-dd HH:mm");
        assertEquals("2024-03-01", DateUtils.INSTANCE.format(t, "yyyy-MM-dd"));
        assertTrue(DateUtils.INSTANCE.isSameDay(t, t - DateUtils.MILLIS_PER_HOUR));
        // From 23:59, one minute later is already 2024-03-02, while one hour earlier, 22:59, is
        // still 2024-03-01.
        assertFalse(DateUtils.INSTANCE.isSameDay(t, t + DateUtils.MILLIS_PER_MINUTE));
        assertEquals(0, DateUtils.INSTANCE.parse("not a date", "yyyy-MM-dd"));
    }
}
