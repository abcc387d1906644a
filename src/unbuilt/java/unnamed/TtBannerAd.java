/*
 * Requests one express banner through the bytedance open ad SDK, renders it and adds its view to
 * the banner container. loadAd sizes the slot from the container's inner width, attaches a bid
 * token when present, keeps the first ad returned, hooks its download, interaction and render
 * callbacks, and then calls render. Listeners hear onAdLoaded only after rendering succeeds.
 * doShow adds the view once and removes it when the user dislikes the ad. Load or render failures
 * move on with loadNext, and onDestroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲横幅广告
 */
public class TtBannerAd extends CsjBaseAdLoader {

    private TTNativeExpressAd expressAd;
    /**
     * Passed as the express view height. The base value is 0, and subclasses can set another.
     */
    protected int bannerHeight = 0;

    public TtBannerAd(Context context, AdSource adPlatformConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sid) {
        super(context, adPlatformConfig, positionConfigItem, adListener, params, sid);
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns early when nothing has loaded or the view already has a parent, so a repeated
        // doShow does not add the view twice.
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null) {
            return;
        }
        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        // The dislike callback needs the activity. Choosing a reason detaches the view and reports
        // a close.
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (expressAd != null) {
                    ViewUtils.removeParent( expressAd.getExpressAdView());
                }

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        params.getBannerContainer().addView(expressAd.getExpressAdView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected String getBiddingUrl() {
        // Builds a bidding token from the slot that createAdSlot returns.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 1);
    }

    @Override
    protected void loadAd() {
        // Falls back to 320 dp when the container is missing or its width minus padding is not
        // positive, as before layout. A 1080 px container with 24 px padding on each side gives
        // 1032 px, which PxUtils converts to dp.
        int expressViewWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup mAdContainer = params.getBannerContainer();
            // 可用宽度为容器宽度减去左右内边距
            int adWidthPx = mAdContainer.getWidth() - mAdContainer.getPaddingLeft() - mAdContainer.getPaddingRight();
            if (adWidthPx > 0) {
                expressViewWidth = PxUtils.px2dip(adWidthPx);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, bannerHeight)
                .setImageAcceptedSize(640, 320);

        // Only a non-empty bid token is attached. Otherwise the request carries no bid.
        if (!TextUtils.isEmpty(bidToken)) {

            builder.withBid(bidToken);
        }
        TTAdNative mTTAdNative = createTtAdNative();
        //请求广告
        mTTAdNative.loadBannerExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errId, String errMsg) {
                // The failure is recorded with the code and message joined, and then the next
                // source is tried.
                loadFailStat(errId + StringCipher.decrypt("") + errMsg);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad is used. A null or empty list counts as a failure and moves to
                // the next source.
                if (list != null && list.size() != 0) {
                    expressAd = list.get(0);
                    extractCsjRequestId(expressAd.getMediaExtraInfo());

                    // 下载注册
                    expressAd.setDownloadListener(new AdDownloadListener(TtBannerAd.this));

                    //设置广告互动监听回调
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            // Clears the inherited click and show-event flags each time the ad is
                            // shown.
                            mIsClick = false;
                            mIsNotifyShowEvent = false;
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            // A render failure also moves on to the next source, so the ad that
                            // was kept is not shown.
                            loadNext();
                            LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt(""));
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                            LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        }
                    });
                    // Nothing is reported as loaded until render completes through onRenderSuccess
                    // or onRenderFail.
                    expressAd.render(); // 主动调用 render 进行渲染
                } else {
                    loadNext();
                }
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection and invokes a declared method on
        // that object to get the advertiser JSON. This requires expressAd to be set by a completed
        // load, and any reflection failure propagates to the caller as a Throwable.
        Field field = expressAd.getClass().getDeclaredField(StringCipher.decrypt(""));

        field.setAccessible(true);
        Object mNativeExpressAdView = field.get(expressAd);
        Method method = mNativeExpressAdView.getClass().getDeclaredMethod(StringCipher.decrypt(""));
        return (JSONObject) method.invoke(mNativeExpressAdView);
    }
}
