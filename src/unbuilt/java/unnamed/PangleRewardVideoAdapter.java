/*
 * Loads and shows a reward video through the TTAdSdk API on top of CsjBaseAdLoader. loadAd
 * requests an ad for createAdSlot(). When the ad arrives, it stores the ad, extracts the request
 * id and attaches a download listener. It then builds the interaction listener, which maps SDK
 * events onto adListener, the floating tip and show-failure stats. doShow reattaches that listener
 * and shows the ad. A successful load must come first: before it, doShow does nothing and
 * getAdvertisersInformation throws, because rewardVideoAd is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.CsjAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * desc   : 穿山甲激励视频加载
 */
public class PangleRewardVideoAdapter extends CsjBaseAdLoader {

    /**
     * Null until onRewardVideoAdLoad runs, and replaced by each later successful load.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per loaded ad and kept so doShow can attach it again.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public PangleRewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener wrapperAdListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, wrapperAdListener, params, sceneAdId);

    }

    @Override
    protected void doShow(Activity activity) {
        // If either the ad or the activity is null, nothing is shown and no event is sent.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected String getBiddingUrl() {
        // Each call builds a new ad slot to get the bidding token.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 7);
    }



    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        String fieldName = StringCipher.decrypt("");
        // getDeclaredField searches only the runtime class of the ad, not its superclasses.
        Field declaredField = rewardVideoAd.getClass().getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(rewardVideoAd);
        // The no-argument method is looked up on the runtime class of the field's value. A null
        // value, a missing member or a non-JSONObject result ends up as an exception thrown to the
        // caller.
        Method method = fieldValue.getClass().getDeclaredMethod(StringCipher.decrypt(""));
        return (JSONObject) method.invoke(fieldValue);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAd() {
        createTtAdNative().loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The log carries the scene and position ids. loadNext() runs before the stat, and
                // the stat text is the code joined to the message.
                LogUtils.loge(AD_LOG_TAG, PangleRewardVideoAdapter.this.toString() + StringCipher.decrypt("") + sceneAdId + StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + code + StringCipher.decrypt("") + message);
                loadNext();
                loadFailStat(code + StringCipher.decrypt("") + message);
            }

            // Neither cache callback does anything; onAdLoaded comes only from
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.logi(AD_LOG_TAG, PangleRewardVideoAdapter.this.toString() + StringCipher.decrypt("") + sceneAdId + StringCipher.decrypt("") + positionId);

                rewardVideoAd = ttRewardVideoAd;
                // The request id is read from the new ad's media extra info before any listener is
                // attached.
                extractCsjRequestId(rewardVideoAd.getMediaExtraInfo());
                // The download listener receives this adapter.
                rewardVideoAd.setDownloadListener(new CsjAppDownloadListener(PangleRewardVideoAdapter.this));

                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + sceneAdId + StringCipher.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text is params.getVideoTips(), or empty when params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, PangleRewardVideoAdapter.this.toString() + StringCipher.decrypt(""));
                        if (adListener != null) {
                            // onRewardFinish fires before onAdClosed on every close, whether or
                            // not the video finished or the reward was verified.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, PangleRewardVideoAdapter.this.toString() + StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden on completion or video error; closing the ad does not
                        // hide it.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, PangleRewardVideoAdapter.this.toString() + StringCipher.decrypt("") + sceneAdId + StringCipher.decrypt("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        // The failure stat is recorded before adListener is told.
                        showFailStat(StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean result, int amount, String rewardName, int errorCode, String errMsg) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        // Only a verified result triggers onStimulateSuccess; the amount, reward
                        // name and error fields are ignored.
                        if (adListener != null && result) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                // The listener is attached at load time, and again in doShow. onAdLoaded runs only
                // after all setup, so adListener sees an ad that is ready to show.
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

}
