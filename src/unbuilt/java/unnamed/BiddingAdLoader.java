/*
 * Ad loader base that, in bidding mode, gets a price through DeviceReportController before loading
 * and reports the auction outcome to URLs supplied by the server. loadAfterInit either starts that
 * request or hands over to loadNonBidding. A usable first bid goes to onBidPriceReady; anything
 * else moves on to the next source with loadNext, records a load failure and reports a lost bid.
 * reportPrice and reportBid each put an encrypted price into their URL by replacing
 * placeholderToken, then send a GET whose result is only logged. Caching and preloading are
 * offered only when an Activity was found at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.BaseAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.sigmobcore.SigmobSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public abstract class BiddingAdLoader extends BaseAdLoader {

    /**
     * Substring that reportPrice and reportBid replace in priceUrl and bidUrl with the encrypted
     * price.
     */
    private static final String placeholderToken = StringCipher.decrypt("");

    protected Activity activity;

    /**
     * Prefers the Activity behind the given context and falls back to the current top activity.
     * activity can still end up null, which turns off caching and preloading.
     */
    public BiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    private void logBidReportSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    private void logPriceReportSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    private void logBidReportError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    private void logPriceReportError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return isBiddingMode();
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            // Bidding mode needs the source to be a SigmobSource; any other source makes this cast
            // throw.
            String appId = ((SigmobSource) getSource()).getAppId();
            // Both callbacks move to the UI thread and stop once isTimeOut is set, so a late
            // answer cannot start or fail a load that has already timed out.
            DeviceReportController.getInstance().uploadDeviceInfo(appId, positionId, new ICommonRequestListener<BidResponse>() {
                @Override
                public void onSuccess(BidResponse data) {
                    ThreadUtils.runInUIThread(() -> {
                        if (isTimeOut) {
                            return;
                        }
                        String bidId = data.bidId;
                        List<BidResponse.SeatBid> seatBids = data.seatBids;
                        String ecmpPrice = "";
                        // Only the first bid of the first seat counts; later seats and bids are
                        // ignored.
                        if (seatBids != null && !seatBids.isEmpty()) {
                            List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                            if (bids != null && !bids.isEmpty()) {
                                BidResponse.SeatBid.Bid bid = bids.get(0);
                                ecmpPrice = bid.price;
                                if (!TextUtils.isEmpty(ecmpPrice)) {
                                    try {
                                        // A price of "1.5" becomes 1.5 and ends the callback. A
                                        // blank or non-numeric price falls through to the failure
                                        // path below instead of throwing.
                                        Double originEcpm = Double.parseDouble(ecmpPrice);
                                        onBidPriceReady(bidId, originEcpm, bid.winNoticeUrl, bid.lossNoticeUrl);
                                        return;
                                    } catch (Exception ignore) {
                                    }
                                }
                            }
                        }

                        //回调广告加载失败，三方拉去广告失败，都步入下一阶段
                        ThreadUtils.runInUIThread(() -> {
                            if (isTimeOut) {
                                return;
                            }

                            loadNext(); //拉去下一个广告

                            // noBidReason is joined as it is, so a null reason appears as the text
                            // "null" in the stat.
                            String errorCode = data.noBidReason;
                            loadFailStat(errorCode + StringCipher.decrypt("") + StringCipher.decrypt(""));

                            reportBid(); //上报竞价失败
                        });
                    });
                }

                @Override
                public void onFail(String msg) {
                    ThreadUtils.runInUIThread(() -> {
                        if (isTimeOut) {
                            return;
                        }

                        loadNext(); //拉去下一个广告

                        // 504 is the error code for every transport failure, with the listener's
                        // message appended.
                        String errorCode = String.valueOf(504);
                        loadFailStat(errorCode + StringCipher.decrypt("") + msg);
                        reportBid(); //上报竞价失败
                    });
                }
            });
            return;
        }

        // Outside bidding mode, no price request is made.
        loadNonBidding();
    }

    /**
     * 上报竞价成功
     */
    @Override
    protected void reportPrice() {
        // Runs only when a price URL exists and the loader is in bidding mode; otherwise nothing
        // is sent.
        if (priceUrl == null) {
            return;
        }
        if (!isBiddingMode()) {
            return;
        }
        LogUtils.logd(StringCipher.decrypt("") + sceneAdId, StringCipher.decrypt(""));
        double ecpm = getEcpmByProperty();
        LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + getSource().getSourceType() + StringCipher.decrypt("") + ecpm);

        // ecpm is multiplied by 100 and rounded half-up to a whole number: 0.125 becomes 12.5 and
        // then 13.
        BigDecimal bigDecimal = BigDecimal.valueOf(ecpm * 100).setScale(0, RoundingMode.HALF_UP);
        String bidWinPrice = bigDecimal.toString();  //上报给服务器的是分单位
        LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + getSource().getSourceType() + StringCipher.decrypt("") + bidWinPrice);


        // The amount string is encrypted with the source's app key before it goes into the URL,
        // which again needs a SigmobSource.
        bidWinPrice = CryptoUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), bidWinPrice);
        // The field itself is overwritten with the substituted URL, so a later call works on the
        // string that was already filled in.
        priceUrl = priceUrl.replace(placeholderToken, bidWinPrice);
        LogUtils.logd(AD_LOG_TAG + StringCipher.decrypt(""), StringCipher.decrypt("") + priceUrl);
        GETNetRequest getNetRequest = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(priceUrl)
                .Success(response -> logPriceReportSuccess(response))
                .Fail(error -> logPriceReportError(error))
                .build();
        getNetRequest.request();
    }

    @Override
    protected void reportBid() {
        if (bidUrl == null) {
            return;
        }
        if (!isBiddingMode()) {
            return;
        }

        // biddingItem supplies the price reported here, so without it no loss notice is sent.
        if (biddingItem == null) {
            return;
        }

        LogUtils.logd(StringCipher.decrypt("") + sceneAdId, StringCipher.decrypt(""));
        // Uses the competing item's ecpm rather than this loader's own. The value is converted by
        // toEcpmInt instead of the BigDecimal rounding used in reportPrice.
        double ecpm = biddingItem.getEcpmByProperty();
        LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + getSource().getSourceType() + StringCipher.decrypt("") + ecpm);

        int ecpmInt = toEcpmInt(ecpm);
        LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + getSource().getSourceType() + StringCipher.decrypt("") + ecpmInt);

        String bidLosePrice = CryptoUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(ecpmInt));
        bidUrl = bidUrl.replace(placeholderToken, bidLosePrice);
        LogUtils.logd(AD_LOG_TAG + StringCipher.decrypt(""), StringCipher.decrypt("") + bidUrl);
        GETNetRequest getNetRequest = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(bidUrl)
                .Success(response -> logBidReportSuccess(response))
                .Fail(error -> logBidReportError(error))
                .build();
        getNetRequest.request();

    }
}
