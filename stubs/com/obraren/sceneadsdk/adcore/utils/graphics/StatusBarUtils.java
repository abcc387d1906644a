/* Stand-in for the ad SDK's graphics utility (not served by any registry): the status bar's height. */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

public class StatusBarUtils {

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
