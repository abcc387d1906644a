/*
 * Loads and shows a full-screen video ad through TTAdSdk. A vertical slot is built for positionId,
 * with the bid token added when one is set. On load, the ad is stored, its request id is taken
 * from its media extra info, and download and interaction listeners are attached before adListener
 * hears the ad is ready. On error the loader moves to the next source with loadNext and records
 * the failure. doShow can play the ad only after that load callback has stored it; interaction
 * callbacks forward show, click, close, completion and skip events and show or hide the video tip
 * overlay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 全屏视频
 */
public class FullScreenVideoLoader extends CsjBaseAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs; doShow and getAdvertisersInformation both depend on
     * it being set.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(final Activity activity) {
        // Does nothing when the ad has not loaded yet or no activity is given.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected String getBiddingUrl() {
        // The token is requested for a new slot built by createAdSlot, not for the slot that
        // loadAd builds.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
    }

    @Override
    protected void loadAd() {
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // Only a non-empty bidToken is attached, so a null or empty token loads the slot without
        // bidding.
        if (!TextUtils.isEmpty(bidToken)) {
            slotBuilder.withBid(bidToken);
        }
        AdSlot adSlot = slotBuilder.build();

        // Built before loading but attached only in onFullScreenVideoAdLoad, so none of its
        // callbacks fire for an ad that never loads.
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG , StringCipher.decrypt("")+ sceneAdId + StringCipher.decrypt("")+positionId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Shows the tip text from the worker params, or an empty tip when params is null.
                VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.logi(AD_LOG_TAG , StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.logi(AD_LOG_TAG , StringCipher.decrypt(""));
                if (adListener != null) {
                    // On close, adListener gets onRewardFinish immediately before onAdClosed,
                    // without checking whether the video finished or was skipped.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onVideoComplete() {
                LogUtils.logi(AD_LOG_TAG , StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                // The tip is hidden only here, on completion; the skip and close callbacks do not
                // hide it.
                VideoAdFloatController.getIns(application).hideTip();
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(AD_LOG_TAG , StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        };
        TTAdNative adNative = createTtAdNative();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // toString() here belongs to the anonymous load listener, not to the loader.
                LogUtils.loge(AD_LOG_TAG , toString() + StringCipher.decrypt("") + sceneAdId + StringCipher.decrypt("")  +
                        positionId + StringCipher.decrypt("")  + code + StringCipher.decrypt("") + message);

                // The next source is started before the failure stat is recorded.
                loadNext();
                loadFailStat(code + StringCipher.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG , toString() + StringCipher.decrypt(""));

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG , toString() + StringCipher.decrypt("")+ sceneAdId+ StringCipher.decrypt("") + positionId);

                // Stored before onAdLoaded is sent, so a show requested from that callback finds
                // the ad.
                fullScreenAd = ttFullScreenVideoAd;
                extractCsjRequestId(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoLoader.this));
                fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by reflection and calls a no-argument method
        // on the result. A null ad, a missing field or method, or a return value that is not a
        // JSONObject throws, and the throws clause passes that on to the caller.
        Field field = fullScreenAd.getClass().getDeclaredField(StringCipher.decrypt(""));
        field.setAccessible(true);
        Object mVideoAdObj = field.get(fullScreenAd);
        Method method = mVideoAdObj.getClass().getDeclaredMethod(StringCipher.decrypt(""));
        return (JSONObject) method.invoke(mVideoAdObj);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
