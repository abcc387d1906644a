/*
 * Sizes a placeholder view to the status bar height, which is taken from the ad SDK helper of the
 * same name.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.view.View;

public class StatusBarUtils {

    /** Makes the view as tall as the status bar, which it stands in for. */
    public static void setStatusBarHeight(Context context, View view) {
        // Only the layout params are changed, so the view must already have them; the new height
        // takes effect on the next layout pass.
        view.getLayoutParams().height = com.obraren.sceneadsdk.adcore.utils.graphics.StatusBarUtils.getStatusBarHeight(context.getResources());
    }
}
