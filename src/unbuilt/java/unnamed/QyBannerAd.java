/*
 * Banner ad worker that requests a full-width banner from the QY SDK and keeps the returned banner
 * and its view. loadAfterInit starts the request with this object as listener. onBannerAdLoad
 * stores the result and reports it loaded, while onError and an empty result report a load
 * failure. doShow attaches an interaction listener that forwards show, click, close, completion
 * and play-error events to the ad listener on the UI thread, then adds the view to the container
 * from the params. destroy releases the banner before the parent cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.zensaza.app.StringCipher;

public final class QyBannerAd extends AdWorker3 implements IQYNative.BannerAdListener {

    /**
     * banner and bannerView are set together, only in onBannerAdLoad after a result that has a
     * view.
     */
    private IQyBanner banner;
    private View bannerView;

    public QyBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void doShow(Activity activity) {
        // Nothing is shown before a load succeeds. A view that already has a parent is not added
        // again, since addView would throw for it.
        if (bannerView == null || bannerView.getParent() != null) {
            return;
        }

        if (params == null) {
            return;
        }

        if (params.getBannerContainer() == null) {
            // banner广告需要获取传入的容器
            return;
        }

        // Each doShow that reaches this point replaces the previous interaction listener.
        banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
            }

            @Override
            public void onAdStart() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));
            }

            @Override
            public void onAdStop() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));
            }

            // Playback completion is reported to the ad listener as a close, the same callback
            // onAdClose sends.
            @Override
            public void onAdComplete() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));

                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }

                    }
                });
            }

            @Override
            public void onAdClick() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                    }
                });
            }

            @Override
            public void onAdClose() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        ViewGroup viewGroup = null;
                        if (params != null) {
                            viewGroup = params.getBannerContainer();
                        }
                        // The view is removed only while still attached, so a later close leaves
                        // the container untouched.
                        if (viewGroup != null && bannerView != null
                                && bannerView.getParent() != null) {
                            viewGroup.removeView(bannerView);
                        }

                    }
                });
            }

            @Override
            public void onAdPlayError() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners implementing IAdListener2 receive an ErrorInfo with code -1.
                        // Any other listener gets the no-argument failure callback.
                        if (adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener)
                                    .onAdShowFailed(new ErrorInfo(-1, formatError(-1, null)));
                        } else if (adListener instanceof IAdListener) {
                            adListener.onAdShowFailed();
                        }
                    }
                });
            }

            @Override
            public void onRenderSuccess() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));
            }
        });
        params.getBannerContainer().addView(bannerView);

    }

    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
            // Nulling the banner lets a second destroy skip the SDK call; bannerView is not
            // cleared here.
            banner = null;
        }

        super.destroy();
    }

    @Override
    public boolean isVideo() {
        // Returns false before a load or after destroy. Otherwise it compares the render type with
        // a fixed value, ignoring case.
        if (banner != null) {
            String type = banner.getRenderType();
            if (StringCipher.decrypt("").equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadAfterInit() {
        // The slot is keyed by positionId and asks for the full banner style with negative
        // feedback support.
        QyAdSlot adSlot = QyAdSlot.newQyBannerAdSlot().codeId(positionId)
                .bannerStyle(QyBannerStyle.QYBANNER_FULL).supportNegativeFeedback(true).build();

        QyClient qyClient = QySdk.getAdClient();
        // With no SDK client the load just returns, and neither a success nor a failure callback
        // is sent.
        if (qyClient == null) {
            return;
        }
        IQYNative mAdNative = qyClient.createAdNative(context);
        mAdNative.loadBannerAd(adSlot, this);
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + code);
        // onLoadFailed gets the SDK code with no message. -1 is also the code used for an empty
        // load result.
        onLoadFailed(code, null);

    }

    @Override
    public void onBannerAdLoad(IQyBanner nativeAd) {
        // A result without a view goes to onError(-1) and leaves banner and bannerView as they
        // were.
        if (nativeAd == null || nativeAd.getBannerView() == null) {
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt(""));
        banner = nativeAd;
        // Cached so that doShow and the close handler work on the same view instance.
        bannerView = nativeAd.getBannerView();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
