/*
 * Loads and shows a full-screen video ad through TTAdSdk on top of CsjBaseAdLoader. loadAd builds
 * an ad slot, attaching the bid token when one exists. On success it stores the ad, extracts its
 * request id, wires the download and interaction listeners, and then reports onAdLoaded, while
 * failures go to loadNext and loadFailStat. doShow plays the stored ad, whose callbacks forward to
 * the shared listener and toggle the floating video tip. getBiddingUrl and
 * getAdvertisersInformation expose the bidding token and the ad's JSON to the base class.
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
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.CsjAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频加载器
 */

public class PangleFullScreenVideoAd extends CsjBaseAdLoader{

    /**
     * This field is null until a load succeeds, and both doShow and getAdvertisersInformation
     * depend on it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public PangleFullScreenVideoAd(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, ad, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        if (fullScreenVideoAd != null && activity != null) {
            // The ad is shown with a fixed scene constant and a null scene string, and nothing
            // happens without a loaded ad and an activity.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The base class treats this loader as a reward-video source type.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected String getBiddingUrl() {
        // Returns the SDK bidding token for the slot built by createAdSlot rather than a URL, and
        // the boolean and the 8 are passed straight through.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
    }

    @Override
    protected void loadAd() {
        // The slot is configured with the position id, an accepted express size of 500 by 500,
        // deep links allowed and vertical orientation.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                ;
        // The bid token is attached only when it is non-empty, so without a token the slot is
        // requested without it.
        if (!TextUtils.isEmpty(bidToken)) {
            adSlotBuilder.withBid(bidToken);
        }
        createTtAdNative().loadFullScreenVideoAd(adSlotBuilder.build(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + com.zensaza.app.u525.ᜬ("") + sceneAdId + com.zensaza.app.u525.ᜬ("") + positionId + com.zensaza.app.u525.ᜬ("") + code + com.zensaza.app.u525.ᜬ("") + message);
                loadNext();
                loadFailStat(code + com.zensaza.app.u525.ᜬ("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + com.zensaza.app.u525.ᜬ("") + sceneAdId + com.zensaza.app.u525.ᜬ("") + positionId);
                // The ad is stored and its request id is taken from the media extra info before
                // any listener is attached.
                fullScreenVideoAd = ad;
                extractCsjRequestId(fullScreenVideoAd.getMediaExtraInfo());

                //设置下载监听
                ad.setDownloadListener(new CsjAppDownloadListener(PangleFullScreenVideoAd.this));
                //全屏视频广告互动监听
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                        if (adListener != null) {
                            // Closing always reports reward finish before closed, whether or not
                            // the video completed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ("") + sceneAdId + com.zensaza.app.u525.ᜬ("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The floating tip shows the params' video tips, or an empty string when
                        // params is null, and onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Only completion hides the tip, so a close or skip without completion
                        // never calls hideTip.
                        VideoAdFloatController.getIns(application).hideTip();
                    }
                });
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + com.zensaza.app.u525.ᜬ(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads the ad's internal data object and asks it for its JSON via reflection
        Field field = fullScreenVideoAd.getClass().getDeclaredField(com.zensaza.app.u525.ᜬ(""));
        field.setAccessible(true);
        Object f = field.get(fullScreenVideoAd);
        // The inner object's named method is invoked reflectively and its result is cast to
        // JSONObject. A missing field or method, or the absence of a loaded ad, throws to the
        // caller.
        return (JSONObject) f.getClass().getDeclaredMethod(com.zensaza.app.u525.ᜬ("")).invoke(f);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
