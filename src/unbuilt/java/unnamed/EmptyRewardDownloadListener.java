/*
 * Reward download listener that ignores every status update it receives.
 */
package unnamed;

import unnamed.PermissionRequest;

public class EmptyRewardDownloadListener implements RewardDownloadListener2 {
    @Override
    public void onRewardDownloadStatus(PermissionRequest request) {

    }
}
