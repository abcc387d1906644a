/*
 * Drives InsideGuideInstallActivity through Robolectric. On start, the countdown text shows and
 * the close button is hidden. After three seconds of main-looper time the two swap, and a click on
 * close finishes the activity.
 */
package c.x.s.ig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.x.sdk.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InsideGuideInstallActivityTest {

    @Test
    public void countdownEndsInTheCloseButtonThatClosesThePrompt() {
        InsideGuideInstallActivity activity = Robolectric.buildActivity(InsideGuideInstallActivity.class).setup().get();
        View timer = activity.findViewById(R.id.countTimer_tv);
        View close = activity.findViewById(R.id.close_iv);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(View.GONE, close.getVisibility());

        // idleFor advances the paused main looper's clock and runs the tasks that fall due, so the
        // countdown ends without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
