/* Stand-in for the ad SDK (not served by any registry): the answers of a short-video content load. */
package com.obraren.sceneadsdk.adcore.ad.listener;

public class SimpleKuaiShouShortVideoLIstener extends SimpleAdListener {
    public void onContentLoaded(Object content) {
    }
}
