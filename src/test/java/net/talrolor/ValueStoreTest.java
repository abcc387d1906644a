/*
 * Exercises the process-wide ValueStore.INSTANCE. Plain set, get and remove, where remove returns
 * the old value. putTimed returns a generated key for its value and drops the entry once the given
 * delay has passed on the main looper; a delay of 0 leaves it in place. idleFor advances that
 * looper to fire the removal.
 */
package net.talrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ValueStoreTest {
    @Test
    public void keepsValuesAndDropsTimedOnesAfterTheirDelay() throws Exception {
        ValueStore store = ValueStore.INSTANCE;
        store.set("k", 5);
        assertEquals(5, (int) store.<Integer>get("k"));
        assertEquals(5, (int) store.<Integer>remove("k"));
        assertNull(store.get("k"));
        String kept = store.putTimed("kept", 0);
        // Without the pause, both putTimed calls could produce the same key.
        Thread.sleep(2); // keys are thread id and millis
        String timed = store.putTimed("timed", 1000);
        assertEquals("timed", store.get(timed));
        // Exactly 1000 ms of looper time removes "timed", while "kept" (delay 0) is still there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(store.get(timed));
        assertEquals("kept", store.get(kept));

        ShadowSystemClock.simulateDeepSleep(Duration.ofHours(1)); // the handler's clock stands still in deep sleep
        // Even after the simulated sleep, the entry goes after 1000 ms of looper time, just as
        // before.
        String afterSleep = store.putTimed("afterSleep", 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(store.get(afterSleep));
    }
}
