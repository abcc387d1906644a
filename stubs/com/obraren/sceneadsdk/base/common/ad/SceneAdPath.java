/* Stand-in for the ad SDK (not served by any registry): where an ad or activity was entered from. */
package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

public class SceneAdPath implements Serializable {
    private String mActivityEntrance;
    private String mActivitySource;

    public void setActivityEntrance(String activityEntrance) {
        mActivityEntrance = activityEntrance;
    }

    public void setActivitySource(String activitySource) {
        mActivitySource = activitySource;
    }

    public String getActivityEntrance() {
        return mActivityEntrance;
    }

    public String getActivitySource() {
        return mActivitySource;
    }
}
