/*
 * AliveConfigReader must fall back to fixed defaults when the alive config class is absent: the
 * star_on icon, "xxx.JobService" and flag1 true. getStaticField reads a public static field by
 * name and returns the default when the field is missing or null. The two fields here are its
 * targets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliveConfigReaderTest {
    /**
     * Left null to exercise the path that returns the default.
     */
    public static String empty;
    public static Integer seven = 7;

    @Test
    public void fallsBackWithoutTheAliveConfigAndReadsStaticFields() {
        // com.alive.v2.AliveConfig is not in this build
        assertEquals(android.R.drawable.star_on, AliveConfigReader.icon);
        assertEquals("xxx.JobService", AliveConfigReader.jobService);
        assertTrue(AliveConfigReader.flag1);
        assertEquals(7, (int) AliveConfigReader.getStaticField(getClass(), "seven", 0));
        assertEquals("d", AliveConfigReader.getStaticField(getClass(), "empty", "d"));
        assertEquals("d", AliveConfigReader.getStaticField(getClass(), "missing", "d"));
        // A null field with a null default gives null.
        assertNull(AliveConfigReader.getStaticField(getClass(), "empty", null));
    }
}
