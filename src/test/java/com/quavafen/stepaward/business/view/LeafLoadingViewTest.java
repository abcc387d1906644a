/*
 * Checks where LeafLoadingView draws its leaves by drawing it into a Canvas that records calls
 * instead of painting. The Matrix overload of drawBitmap keeps each leaf bitmap's centre mapped
 * into view coordinates, and the Rect overload keeps each destination rectangle. The view is drawn
 * once at progress 100. Auto play is then stepped exactly once on the paused main looper, and the
 * first leaf is read again.
 */
package com.quavafen.stepaward.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeafLoadingViewTest {
    @Test
    public void drawsLeavesAtTheProgressAndAnimates() throws Exception {
        LeafLoadingView view = new LeafLoadingView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        List<float[]> leaves = new ArrayList<>();
        List<Rect> header = new ArrayList<>();
        // Only these two drawBitmap overloads are captured; every other call goes to the base
        // Canvas.
        Canvas canvas = new Canvas() {
            @Override public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                matrix.mapPoints(centre);
                leaves.add(centre);
            }
            @Override public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                header.add(dst);
            }
        };
        Thread.sleep(6000); // each leaf starts after its own random delay, under 6 s
        view.setProgress(100);
        view.draw(canvas);
        // at 100 every leaf is pinned left of the centred header, on its base line
        assertEquals(new Rect(170, 70, 230, 130), header.get(0));
        assertEquals(5, leaves.size());
        for (float[] centre : leaves) {
            // Every leaf lands on the same point, x 131 and y 72.
            assertEquals(9 + 200 - 90 + 12, centre[0], 0.01);
            assertEquals(9 + 100 - 45 + 8, centre[1], 0.01);
        }
        // auto play steps the progress (100 -> 99) after 100 ms; the first leaf accelerates
        shadowOf(Looper.getMainLooper()).idle(); // tasks already queued
        view.setAutoPlay(true);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).runOneTask();
        // isIdle after auto play is turned off shows that no further step is left queued.
        view.setAutoPlay(false);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        leaves.clear();
        view.draw(canvas);
        // 0.99 * 0.99 = 0.9801, so x = 131 + 60 * 0.0199 = 132.194, a little right of the 131
        // drawn at progress 100.
        assertEquals(9 + 110 + 60 * (1 - 0.99f * 0.99f) + 12, leaves.get(0)[0], 0.01);
    }
}
