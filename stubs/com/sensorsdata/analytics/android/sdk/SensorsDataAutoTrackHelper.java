/* Stand-in for the Sensors analytics SDK (no registry serves it): click auto-tracking records nothing. */
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    /**
     * Does nothing here, while the Sensors SDK's version records an $AppClick event for the view
     * when click auto-tracking is on.
     */
    public static void trackViewOnClick(View view) {
    }
}
