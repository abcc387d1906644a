/*
 * Checks Euclidean distance on two 3-4-5 triangles, one with fractional coordinates, and that
 * roundToInt sends halves away from zero: 2.5 gives 3, −2.5 gives −3 and −0.4 gives 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryUtilsTest {
    @Test
    public void measuresDistancesAndRoundsHalfAwayFromZero() {
        assertEquals(5f, GeometryUtils.distance(1, 1, 4, 5), 0f);
        assertEquals(5f, GeometryUtils.distance(-1.5f, 0f, 1.5f, 4f), 0f);
        assertEquals(3, GeometryUtils.roundToInt(2.5f));
        assertEquals(-3, GeometryUtils.roundToInt(-2.5f));
        assertEquals(0, GeometryUtils.roundToInt(-0.4f));
    }
}
