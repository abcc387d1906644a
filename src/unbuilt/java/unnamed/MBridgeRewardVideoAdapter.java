/*
 * Connects a reward-video SDK to the BaseSceneAdLoader flow. loadAd builds one listener that turns
 * SDK callbacks into adListener events, timeout resets, fallback loads and stats. It then creates
 * either a plain handler or a bid handler, depending on whether bidToken is empty. doShow shows
 * through whichever handler exists, and destroy detaches the listener. loadAd must run before
 * doShow; until then both handlers are null and showing does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class MBridgeRewardVideoAdapter extends BaseSceneAdLoader {

    /**
     * Stays null unless loadAd runs with an empty or null bidToken.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    /**
     * Stays null unless loadAd runs with a non-empty bidToken.
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public MBridgeRewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener wrapperAdListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, wrapperAdListener, params, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + adType);
        // The same listener instance is given to whichever handler is built below.
        RewardVideoListener listener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + errorMsg);
                // loadNext() runs before the failure stat, so falling back to the next source is
                // not delayed by reporting.
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The impression is logged after adListener hears about the show, and it is logged
                // even when adListener is null.
                onImpressionLogged();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                // The SDK gives only a message here, so -1 is passed as the code.
                reportShowFailure(-1, errorMsg);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // rewardInfo is dereferenced with no null check. When the view did not finish,
                    // onSkippedVideo is sent before onAdClosed, so a skipped video produces both
                    // events in that order.
                    if (!rewardInfo.isCompleteView()) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        adListener.onSkippedVideo();
                    }

                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                // Unlike the other callbacks, this one logs with a null tag.
                LogUtils.logi(null, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            // End-card display produces no event.
            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            // Clicks are forwarded to adListener.onAdClicked(), and nothing else is done here.
            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        };
        // TextUtils.isEmpty treats null and "" alike, so both use the plain, non-bid handler.
        if (TextUtils.isEmpty(bidToken)) {
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);

            rewardVideoHandler.setRewardVideoListener(listener);
            rewardVideoHandler.load();
        } else {
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);

            bidRewardVideoHandler.setRewardVideoListener(listener);
            // The bid handler loads from the token rather than calling load().
            bidRewardVideoHandler.loadFromBid(bidToken);
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // The activity is handed over inside a WeakReference, so that reference alone does not
        // keep the activity alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        if (rewardVideoHandler != null) {
            // The single-argument URLEncoder.encode uses the platform default charset for the
            // extra data.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    public void destroy() {
        // Clearing the listeners stops callbacks from reaching this adapter, but the handler
        // fields stay assigned.
        super.destroy();
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }
}
