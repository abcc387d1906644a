/*
 * Drives a view whose visible display frame the test sets by hand, firing global layouts one at a
 * time. It checks that the keyboard listener reports each change of state once, together with the
 * covered height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputMethodUtilsTest {
    @Test
    public void reportsTheKeyboardWhenTheVisibleFrameShrinksBelowThreeQuarters() {
        Rect visible = new Rect(0, 0, 100, 1000);
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override public void getWindowVisibleDisplayFrame(Rect r) { r.set(visible); }
        };
        view.layout(0, 0, 100, 1000);
        List<String> events = new ArrayList<>();
        InputMethodUtils.addKeyboardListener(view, (height, show) -> events.add(height + " " + show));
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        visible.bottom = 800; // 0.8 of the height: still hidden
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        // 600 is below 750, three quarters of the 1000-high view, so the keyboard counts as shown
        // with height 1000 − 600 = 400.
        visible.bottom = 600;
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        // The keyboard is still shown at 500 and no second event comes, so a new height alone is
        // not reported.
        visible.bottom = 500;
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        visible.bottom = 1000;
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(Arrays.asList("400 true", "0 false"), events);
    }
}
