/*
 * Download listener that ignores every download status change it receives.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadInfo;

public class NoOpRewardDownloadListener implements RewardDownloadListener2 {
    @Override
    public void onDownloadStatusChanged(RewardDownloadInfo downloadStatusChanged) {

    }
}
