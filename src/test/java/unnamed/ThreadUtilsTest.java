/*
 * Checks ThreadUtils and TaskPool together: what runs inline, what is posted to the main looper
 * and in which order, and that removed or cancelled callbacks never run. It also checks that
 * background work from both lands on threads with the same name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.brisarex.TaskPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {
    @Test
    public void runsPostsAndCancelsOnTheMainAndBackgroundThreads() throws Exception {
        List<String> ran = new ArrayList<>();
        // Runs at once on the test thread, which is the main looper's thread, as the first
        // assertion below shows.
        ThreadUtils.runOnMainThreadIfNeeded(() -> ran.add("inline"), false);
        ThreadUtils.runOnMainThread(() -> ran.add("posted"));
        Runnable removed = () -> ran.add("removed");
        ThreadUtils.postMainDelayed(removed, 50);
        ThreadUtils.removeMainCallbacks(removed);
        TaskPool pool = new TaskPool();
        pool.launchOnUi(() -> { ran.add("ui"); return Unit.INSTANCE; });
        // This callback is tagged, so cancel("tag") below removes it before it can run.
        pool.launchOnUiDelayed(50, "tag", (Runnable) () -> ran.add("cancelled"));
        pool.launchOnUiDelayed(50, () -> { ran.add("delayed"); return Unit.INSTANCE; });
        pool.cancel("tag");
        assertEquals(Arrays.asList("inline"), ran);
        // 100 ms of looper time covers both 50 ms delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // launchOnUi posts at time 0, ahead of what is already queued
        assertEquals(Arrays.asList("inline", "ui", "posted", "delayed"), ran);

        String[] thread = new String[2];
        CountDownLatch done = new CountDownLatch(2);
        ThreadUtils.runOnBackground(() -> { thread[0] = Thread.currentThread().getName(); done.countDown(); });
        pool.launchOnWorker(() -> { thread[1] = Thread.currentThread().getName(); done.countDown(); return Unit.INSTANCE; });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // runOnBackground and launchOnWorker both run on threads named after the ThreadUtils
        // class.
        assertEquals("com.obraren.xmaili.base.thread.ThreadUtils", thread[0]);
        assertEquals(thread[0], thread[1]);
    }
}
