/*
 * Converts dp to pixels from the system display density, rounded to the nearest pixel: 10 dp at
 * density 2.75 gives 27.5 + 0.5, cut to 28.
 */
package com.quavafen.stepaward.base.utils;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp 转 px（按屏幕密度，四舍五入）
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
