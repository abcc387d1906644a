/*
 * Loads one express interstitial ad through the ad SDK for a configured position and reports its
 * life cycle to adListener. loadAd builds an AdSlot whose height follows the configured ad style
 * and adds a bid token if one is set. On load it keeps the first ad, attaches the download and
 * interaction listeners, and then renders it. A successful render reports onAdLoaded; load errors,
 * empty results and render failures all call loadNext instead. doShow needs that stored ad, and
 * destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class ExpressInteractionAd extends CsjBaseAdLoader {

    /**
     * Set only in the load callback; it is null until an ad has loaded and again after destroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Read once from the position config in the constructor and used only by scaleHeight.
     */
    private int adStyle;

    public ExpressInteractionAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
        this.adStyle = positionConfigItem.getAdStyle();
    }

    /**
     * Derives the height from the width by style: 52 gives a square, 53 gives 3/2 of the width, 54
     * gives 2/3, and any other style gives 0. The division runs first, so a width of 350 gives
     * 175*3 = 525 for style 53 and 116*2 = 232 for style 54, rather than 233.
     */
    private int scaleHeight(int width) {
        int style = this.adStyle;
        if (style == 52) {
            return width;
        }
        if (style == 53) {
            return (width / 2) * 3;
        }
        return style == 54 ? (width / 3) * 2 : 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before any load, or more than once.
        if (this.expressAd != null) {
            this.expressAd.destroy();
            this.expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if no ad has loaded yet or no activity is given.
        if (this.expressAd == null || activity == null) {
            return;
        }
        this.expressAd.showInteractionExpressAd(activity);
    }

    @Override
    protected String getBiddingUrl() {
        // The token comes from the slot returned by the base class's createAdSlot, not from the
        // builder in loadAd.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 2);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads an internal field of the SDK ad object and invokes a method on it to get the info JSON
        Field declaredField = this.expressAd.getClass().getDeclaredField(StringCipher.decrypt(""));
        // Throws if expressAd is null or if the named field or method is absent on the runtime
        // class; the throws Throwable clause passes that to the caller.
        declaredField.setAccessible(true);
        Object inner = declaredField.get(this.expressAd);
        return (JSONObject) inner.getClass().getDeclaredMethod(StringCipher.decrypt("")).invoke(inner);
    }

    @Override
    protected void loadAd() {
        // The width (350), the image size (640x320) and the count of one are fixed; only the
        // height varies with adStyle, so an unrecognised style asks for a height of 0.
        AdSlot.Builder withBid = new AdSlot.Builder().setCodeId(this.positionId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(350.0f, scaleHeight(350)).setImageAcceptedSize(640, 320);
        // A bid load happens only when a non-empty bidToken exists; otherwise this is a plain
        // load.
        if (!TextUtils.isEmpty(this.bidToken)) {
            withBid.withBid(this.bidToken);
        }
        createTtAdNative().loadInteractionExpressAd(withBid.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(ExpressInteractionAd.this.AD_LOG_TAG, StringCipher.decrypt("") + code + StringCipher.decrypt("") + message);
                // Records the failure as the code, a separator and the message, then moves on to
                // the next source.
                ExpressInteractionAd.this.loadFailStat(code + StringCipher.decrypt("") + message);
                ExpressInteractionAd.this.loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result also goes to loadNext, but without a loadFailStat record.
                if (list == null || list.size() == 0) {
                    ExpressInteractionAd.this.loadNext();
                    return;
                }
                // Only the first ad is kept, which matches setAdCount(1) in the slot.
                ExpressInteractionAd.this.expressAd = list.get(0);
                ExpressInteractionAd.this.extractCsjRequestId(ExpressInteractionAd.this.expressAd.getMediaExtraInfo());
                // The download listener is handed this loader so that download events can be tied
                // back to it.
                ExpressInteractionAd.this.expressAd.setDownloadListener(new AdDownloadListener(ExpressInteractionAd.this));
                ExpressInteractionAd.this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.logi(ExpressInteractionAd.this.AD_LOG_TAG, StringCipher.decrypt(""));
                        if (ExpressInteractionAd.this.adListener != null) {
                            ExpressInteractionAd.this.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(ExpressInteractionAd.this.AD_LOG_TAG, StringCipher.decrypt(""));
                        if (ExpressInteractionAd.this.adListener != null) {
                            ExpressInteractionAd.this.adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.logi(ExpressInteractionAd.this.AD_LOG_TAG, StringCipher.decrypt(""));
                        if (ExpressInteractionAd.this.adListener != null) {
                            ExpressInteractionAd.this.adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(ExpressInteractionAd.this.AD_LOG_TAG, StringCipher.decrypt("") + msg);
                        // A render failure after a successful load skips to the next source and
                        // records no load failure.
                        ExpressInteractionAd.this.loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (ExpressInteractionAd.this.adListener != null) {
                            // onAdLoaded is reported only here, after rendering succeeds, not when
                            // the ad data arrives.
                            ExpressInteractionAd.this.adListener.onAdLoaded();
                        }
                    }
                });
                // Render is called only after the interaction listener is set, so that
                // onRenderSuccess and onRenderFail reach it.
                ExpressInteractionAd.this.expressAd.render();
            }
        });
    }
}
