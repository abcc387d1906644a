/*
 * Wraps a full-screen video ad from KsAdSDK as an AdWorker2. loadAfterInit requests ads, keeps the
 * first one and its price, and signals the shared listener, after which doShow plays that stored
 * ad and forwards its playback events. Load failures call loadNext and loadFailStat so that the
 * next source can be tried. The stored ad links load, show and getAdvertisersInformation, so both
 * show and the reflection read depend on a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手全屏视频
 */

public class KsFullScreenVideoAdSource extends AdWorker2 {
    /**
     * This field is set only by a successful load and stays null until then, and while it is null
     * doShow does nothing.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdSource(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, ad, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        // The request comes from createSceneBuilder in the base class, and results arrive
        // asynchronously in the listener below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.loge(AD_LOG_TAG, com.zensaza.app.u525.ᜬ("") + errorCode + com.zensaza.app.u525.ᜬ("") + msg);
                // loadNext passes control onward before the failure is recorded, and the stat text
                // joins the error code and the message.
                loadNext();
                loadFailStat(errorCode + com.zensaza.app.u525.ᜬ("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                // Only the first ad is used, and an empty list, a null list or a null first
                // element counts as a failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    // The SDK price is divided by 100 before it is stored, so 1234 becomes 12.34,
                    // while a zero or negative price leaves the current price unchanged.
                    if (fullScreenVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(com.zensaza.app.u525.ᜬ(""));
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing requires a loaded ad that the SDK still reports as enabled and a non-null
        // activity, and otherwise the call silently does nothing.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false).build();

            // The stored price is multiplied back by 100 and cast, which truncates any fraction,
            // so 12.5 gives 1250 for setBidEcpm.
            if(curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0.0d) {
                fullScreenVideoAd.setBidEcpm((int)(curADSourceEcpmPrice * 100));
            }

            // The interaction listener is set on every show, replacing any earlier one, before the
            // ad is displayed.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    // Dismissal always sends onRewardFinish before onAdClosed, whether or not the
                    // video played to its end.
                    LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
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
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    // Playback errors are only logged, and the listener is not told.
                    LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ("") + what + com.zensaza.app.u525.ᜬ("") + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    // The start of playback is what reports the ad to the listener as shown.
                    LogUtils.logi(AD_LOG_TAG, com.zensaza.app.u525.ᜬ(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the concrete ad class by reflection. It throws if no ad has
        // loaded or if the field is absent, and the throws clause passes that failure to the
        // caller.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(com.zensaza.app.u525.ᜬ(""));
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenVideoAd);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
