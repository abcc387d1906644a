/*
 * Loads and shows a Sigmob rewarded video for one ad position. doLoad requires an activity and
 * builds one listener that is shared by both load paths. With no bid token it loads a plain
 * WindRewardedVideoAd, otherwise a WindBiddingRewardedAd using the token. doShow plays whichever
 * of the two is ready and reattaches the shared listener first. Sigmob callbacks are translated
 * into the SDK's IAdListener events and load or show failure statistics, and a load failure passes
 * control to the next loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sigmob激励视频
 */
public class SigmobRewardVideoWorker extends BiddingAdLoader {
    /**
     * Built in doLoad from the position id, reward user id and reward extra data, and shared by
     * both ad kinds.
     */
    private WindRewardAdRequest adRequest;
    /**
     * Set only on the non-bidding path, when bidToken is empty.
     */
    private WindRewardedVideoAd rewardedVideoAd;
    /**
     * Created in doLoad, shared by both ad kinds and cleared in destroy.
     */
    private WindRewardedVideoAdListener videoListener;
    /**
     * Set only on the bidding path, when a bid token exists.
     */
    private WindBiddingRewardedAd biddingAd;
    public SigmobRewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sceneAdListener, AdWorkerParams adWorkerParameter, String adId) {
        super(context, adSource, positionConfigItem, sceneAdListener, adWorkerParameter, adId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the listener means a later doShow attaches null to the ad.
        videoListener = null;
    }


    @Override
    protected void doShow(Activity activity) {
        try {
            // The plain ad is checked first; the bidding ad is used only when the plain one is
            // absent or not ready.
            if (rewardedVideoAd != null && rewardedVideoAd.isReady()) {
                rewardedVideoAd.setWindRewardedVideoAdListener(videoListener);
                HashMap<String, String> options = new HashMap<>();
                rewardedVideoAd.show(activity, options);
            } else if (biddingAd != null && biddingAd.isReady()) {
                biddingAd.setWindRewardedVideoAdListener(videoListener);
                HashMap<String, String> options = new HashMap<>();
                biddingAd.show(activity, options);
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
        } catch (Exception e) {
            // An exception thrown while showing is recorded as a show failure, and the listener is
            // not notified.
            showFailStat(e.getMessage());
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doLoad() {
        // Both Sigmob ad types are constructed with an activity, so without one the load is
        // abandoned.
        if (activity == null) {
            String msg = StringCipher.decrypt("");
            LogUtils.logi(AD_LOG_TAG, msg);
            // Moves on to the next loader, records the failure, and in debug builds also shows a
            // toast.
            loadNext();
            loadFailStat(msg);

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringCipher.decrypt("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }

            return;
        }
        // The same listener instance is set on whichever ad is loaded and is attached again in
        // doShow.
        videoListener = new WindRewardedVideoAdListener() {


            // 激励视频广告播放过程中遇到错误时会回调此方法
            @Override
            public void onVideoAdPlayError(WindAdError adError, String placementId) {

                String msg = StringCipher.decrypt("");
                // When an error object is present, its code and text replace the default message.
                if (adError != null) {
                    msg = adError.getErrorCode() + StringCipher.decrypt("") + adError.toString();
                }

                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + msg);

                // A playback error is recorded as a show failure and reported as onAdShowFailed,
                // rather than as a load failure.
                showFailStat(msg);

                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            // 激励视频广告被点击时会回调此方法
            @Override
            public void onVideoAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // 激励视频广告被关闭时会回调此方法
            @Override
            public void onVideoAdClosed(WindRewardInfo rewardInfo, String placementId) {
                // rewardInfo is dereferenced without a null check.
                if (rewardInfo.isComplete()) {//代表播放完成
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                }
                if (adListener != null) {
                    // onRewardFinish fires only when playback completed, and it fires before
                    // onAdClosed.
                    if (rewardInfo.isComplete()) {
                        adListener.onRewardFinish();
                    }
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError adError, String placementId) {
                String msg = StringCipher.decrypt("");
                if (adError != null) {
                    msg = adError.getErrorCode() + StringCipher.decrypt("") + adError.toString();
                }

                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + msg);

                // A load error passes control to the next loader and then records the failure
                // statistic.
                loadNext();
                loadFailStat(msg);

            }

            // 激励视频广告预加载失败时会回调此方法
            @Override
            public void onVideoAdPreLoadFail(String instanceId) {
                // Preload results are only logged; they do not drive any listener events.
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
            }

            // 激励视频广告预缓存成功时会回调此方法
            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
            }

            // 激励视频广告被展示时会回调此方法
            @Override
            public void onVideoAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            // 激励视频广告播放至结束时会回调此方法
            @Override
            public void onVideoAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        // The reward extra data is a JSON string that is parsed into a map before being passed to
        // the request.
        Map<String, Object> extra = JSON.parseObject(makeRewardCallbackExtraData(), new TypeReference<HashMap<String, Object>>() {
        });
        adRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), extra);
        // An empty or null bidToken selects the plain ad; otherwise the bidding ad is loaded with
        // that token.
        if (TextUtils.isEmpty(bidToken)) {
            rewardedVideoAd = new WindRewardedVideoAd(activity, adRequest);
            rewardedVideoAd.setWindRewardedVideoAdListener(videoListener);
            rewardedVideoAd.loadAd();
        }else{
            biddingAd = new WindBiddingRewardedAd(activity, adRequest);
            biddingAd.setWindRewardedVideoAdListener(videoListener);
            biddingAd.loadAd(bidToken);
        }
    }

    @Override
    protected boolean isVideo() {
        // Always reports this loader as video.
        return true;
    }
}
