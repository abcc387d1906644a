/*
 * Declares an empty public class with no fields or methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdWrapper extends AdWorker2 {

    /**
     * Null until a load succeeds; each later successful load replaces it with the first ad of the
     * new result.
     */
    private KsDrawAd drawAd;

    public DrawAdWrapper(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                         IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, params, sceneAdId);
    }


    @Override
    protected void doShow(Activity activity) {

        // A view that already has a parent is skipped, because Android throws when adding a view
        // that is still attached to another parent.
        if (drawAd == null || activity == null
                || drawAd.getDrawView(activity).getParent() != null) {
            return;
        }

        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        // The price is boxed, so it is null-checked before unboxing and sent back in cents, e.g.
        // 12.34 is sent as 1234.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            // 价格为分
            drawAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
        }
        params.getBannerContainer().addView(drawAd.getDrawView(activity));
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection and returns the first entry of its
        // adInfoList; it returns null when the template is null or the list is empty, and
        // reflection failures propagate through the declared Throwable.
        Field field = drawAd.getClass().getDeclaredField(StringCipher.decrypt(""));
        field.setAccessible(true);
        com.kwad.sdk.core.response.model.AdTemplate currentAd = (com.kwad.sdk.core.response.model.AdTemplate) field.get(drawAd);
        if (currentAd != null && currentAd.adInfoList.size() > 0) {
            return currentAd.adInfoList.get(0);
        }
        return null;
    }

    @Override
    protected void loadAfterInit()  {
        // The request comes from getRequestBuilder; the callbacks below arrive asynchronously from
        // the SDK.
        KsAdSDK.getLoadManager().loadDrawAd(getRequestBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);

                // Moves on to the next source first, then records the failure with the error code
                // and message.
                loadNext();

                loadFailStat(code + StringCipher.decrypt("") + msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt(""));


                // Only the first ad is used; a null list, an empty list or a null first element
                // all take the failure branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    // Only show and click are forwarded to adListener; the video playback events
                    // are just logged.
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                            if(adListener != null){
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                            if(adListener != null){
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

                        }

                        @Override
                        public void onVideoPlayPause() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayError() {
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        }
                    });

                    // A reported ECPM of 1234 cents is stored as 12.34; zero or negative values
                    // leave the current price unchanged.
                    if(drawAd.getECPM() > 0){
                        setCurADSourceEcpmPrice(drawAd.getECPM() / 100.0);
                    }

                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();

                    loadFailStat(StringCipher.decrypt(""));
                }

            }
        });
    }


    /**
     * Always true for this source, since its ECPM is read from the loaded ad and stored above.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
