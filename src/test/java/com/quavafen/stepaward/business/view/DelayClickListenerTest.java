/*
 * Checks that DelayClickListener passes clicks on to onDelayClick but drops an immediate repeat on
 * the same view.
 */
package com.quavafen.stepaward.business.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelayClickListenerTest {
    @Test
    public void dropsRepeatsOnOneViewWithinASecond() {
        List<View> clicked = new ArrayList<>();
        DelayClickListener listener = new DelayClickListener() {
            @Override public void onDelayClick(View v) { clicked.add(v); }
        };
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        listener.onClick(a);
        listener.onClick(a);
        listener.onClick(b);
        // Of the four clicks only the second is dropped, and a passes right after b, so a click on
        // another view in between ends the drop.
        listener.onClick(a);
        assertEquals(Arrays.asList(a, b, a), clicked);
    }
}
