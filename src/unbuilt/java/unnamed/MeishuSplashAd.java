/*
 * Loads and shows a splash ad through the Meishu SplashAdLoader and relays its events to the
 * shared IAdListener. loadAfterInit does nothing until initialization has finished, then creates
 * the loader with a 3000 timeout argument and only loads. onAdReady keeps the returned ad,
 * forwards clicks, records the eCPM price and reports the ad as loaded, and doShow then places it
 * in the banner container. onAdPlatformError stores the error details, which onAdError reads when
 * it moves to the next source and records the failure. destroy releases the loader after the base
 * cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 美数开屏
 */
public class MeishuSplashAd extends BaseSplashWrapper {
    /**
     * Set only in onAdReady. doShow reports an error while it is still null.
     */
    private ISplashAd splashAd;
    private SplashAdLoader splashLoader;

    public MeishuSplashAd(Context context, AdSource adPlatformConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sid) {
        super(context, adPlatformConfig, positionConfigItem, adListener, params, sid);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (splashLoader != null) {
            splashLoader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (splashAd != null) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            reportAdError(-1, "mISplashAd 出现空指针异常");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        if (!isInitialized()) {
            return;
        }
        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onAdPresent(ISplashAd ad) {
            }

            @Override
            // 开屏广告返回拉取成功
            public void onAdLoaded(ISplashAd ad) {
            }

            @Override
            // 开屏广告关闭
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdSkip(ISplashAd ad) {

            }

            @Override
            // 广告播放完成后的回调
            public void onAdTimeOver(ISplashAd ad) {

            }

            @Override
            // 开屏广告异常
            public void onAdError() {
                loadNext();
                // errorCode and errorMessage hold whatever onAdPlatformError last stored, so they
                // describe this error only if that callback ran first.
                loadFailStat(errorCode, String.format("美数开屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            // 开屏广告实际有效曝光
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
            @Override
            public void onAdTick(long millisUntilFinished) {

            }
            @Override
            public void onAdReady(ISplashAd ad) {
                splashAd = ad;
                splashAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                Double price;
                // eCPM arrives as a string, and an empty one counts as 0.0, which is then not
                // recorded.
                if (TextUtils.isEmpty(splashLoader.eCPM())) {
                    price = Double.valueOf("0.0");
                } else {
                    price = Double.valueOf(splashLoader.eCPM());
                }
                // Only a positive price is stored, and it is divided by 100: an eCPM of "250" sets
                // 2.5.
                if (price > 0) {
                    setCurADSourceEcpmPrice(price / 100);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdRenderFail(String s, int code) {
                // Render failures are reported directly rather than moving to the next source.
                reportAdError(code, s);
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }
        };
        // The loader is kept in a field because onAdReady reads its eCPM and destroy releases it.
        splashLoader = new SplashAdLoader(context, positionId, splashAdListener, 3000);
        splashLoader.loadAdOnly();
    }
}
