/*
 * Traces a ByteBufferOutputStream with capacity 4. Writing [1,2,3] leaves the capacity at 4.
 * writeFromBuffer with length 2 adds only 4 and 5, growing the buffer past 4. A buffer whose
 * position was moved past its first byte adds just 8 and 9, giving seven bytes in all.
 * replaceBuffer refuses an array of length 3 and takes one of the current capacity.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class ByteBufferOutputStreamTest {
    @Test
    public void copiesIntoItsBufferAndGrowsWhenFull() throws Exception {
        ByteBufferOutputStream out = new ByteBufferOutputStream(4);
        out.writeBuffer(ByteBuffer.wrap(new byte[]{1, 2, 3}));
        assertEquals(4, out.getCapacity());
        out.writeFromBuffer(ByteBuffer.wrap(new byte[]{4, 5, 6}), 2);
        ByteBuffer rest = ByteBuffer.wrap(new byte[]{7, 8, 9});
        rest.get(); // its head was read: the rest is written
        out.writeBuffer(rest);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 8, 9}, out.toByteArray());
        assertFalse(out.replaceBuffer(new byte[3]));
        assertTrue(out.replaceBuffer(new byte[out.getCapacity()]));
    }
}
