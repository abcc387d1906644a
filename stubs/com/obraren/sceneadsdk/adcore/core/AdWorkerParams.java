/* Stand-in for the ad SDK (not served by any registry): where a banner ad is shown. */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

public class AdWorkerParams {
    private ViewGroup mBannerContainer;

    public void setBannerContainer(ViewGroup bannerContainer) {
        mBannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return mBannerContainer;
    }
}
