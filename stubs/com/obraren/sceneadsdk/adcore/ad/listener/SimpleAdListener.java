/* Stand-in for the ad SDK (not served by any registry): the answers of an AdWorker, each empty by default. */
package com.obraren.sceneadsdk.adcore.ad.listener;

public class SimpleAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onVideoFinish() {
    }

    public void onRewardFinish() {
    }
}
