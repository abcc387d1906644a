/* Stand-in for the ad SDK (not served by any registry): a request for the ad of one ad position. */
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdRequest {
    private final String mAdPosition;

    public SceneAdRequest(String adPosition) {
        mAdPosition = adPosition;
    }

    public String getAdPosition() {
        return mAdPosition;
    }
}
