/*
 * Drops repeat clicks: onClick forwards to the subclass's onDelayClick unless the same view was
 * accepted less than a second ago, and it reports every click, forwarded or not, to the analytics
 * auto-tracker.
 */
package com.quavafen.stepaward.business.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 防连续点击事件
 *
 */
public abstract class DelayClickListener implements View.OnClickListener {

    private static final long CLICK_INTERVAL = 1000L;      //1s
    private View lastView;
    private long lastClickTime;

    /**
     * A different view always passes and becomes the new reference. For the same view, a gap over
     * 1000 ms, or a negative gap from a clock change, passes and restarts the window, while
     * exactly 1000 ms is still rapid. Rejected clicks don't move the timestamp.
     */
    private boolean isRapidClick(View clickView) {
        if (lastView != clickView) {
            lastView = clickView;
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long actualInterval = currentTimeMillis - lastClickTime;

        if (actualInterval < 0 || actualInterval > CLICK_INTERVAL) {
            lastClickTime = currentTimeMillis;
            return false;
        }
        return true;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!isRapidClick(v)) {
            onDelayClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onDelayClick(View v);
}
