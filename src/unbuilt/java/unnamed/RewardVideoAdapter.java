/*
 * Adapts a KsAdSDK reward video ad to the AdWorker2 flow. loadAfterInit requests ads, keeps the
 * first, stores its ECPM divided by 100 as the current price and notifies onAdLoaded; on an error
 * or an empty result it tries loadNext and counts a load failure. doShow works only after a
 * successful load. It registers a listener that forwards SDK playback events to adListener, passes
 * the price back as the bid, and shows the ad. rewardVideoAd is the state shared by load, show and
 * getAdvertisersInformation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手激励视频接入适配类
 */
public class RewardVideoAdapter extends AdWorker2 {
	
	/**
	 * 激励视频广告
	 */
	private KsRewardVideoAd rewardVideoAd;
	
	public RewardVideoAdapter(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String sceneAdId) {
		super(context, ad, positionConfigItem, adWorkerListener, adWorkerParams, sceneAdId);
	}
	
	@Override
	protected boolean isVideo() {
		return true;
	}
	
	@Override
	protected void doShow(Activity activity) {
		// Showing is skipped when nothing has loaded, the SDK reports the ad unusable, or no
		// activity is given. adListener gets no callback in that case.
		if (rewardVideoAd == null || !rewardVideoAd.isAdEnable() || activity == null) {
			return;
		}
		
		// showLandscape(false) requests portrait playback.
		KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
				.showLandscape(false)
				.build();
		// The listener is set again on each show call, and each callback forwards only when
		// adListener is non-null.
		rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
			@Override
			public void onAdClicked() {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

				if (adListener != null) {
					adListener.onAdClicked();
				}
			}
			
			@Override
			public void onPageDismiss() {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

				if (adListener != null) {
					// Dismissing the page always reports reward finish before closed, whether or
					// not the video played to the end.
					adListener.onRewardFinish();
					adListener.onAdClosed();
				}
			}
			
			@Override
			public void onVideoPlayError(int what, int extra) {
				// The SDK codes what and extra go into both the log and the show-failure
				// statistic.
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + what + StringCipher.decrypt("") + extra);

				// 统计广告展示失败数
				showFailStat(what + StringCipher.decrypt("") + extra);

				if (adListener != null) {
					adListener.onAdShowFailed();
				}
			}

			@Override
			public void onVideoPlayEnd() {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

				if (adListener != null) {
					adListener.onVideoFinish();
				}
			}

			@Override
			public void onRewardVerify() {
				//激励发放
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

				if (adListener != null) {
					// The SDK's reward verification is forwarded as onStimulateSuccess, which is
					// separate from onVideoFinish at the end of playback.
					adListener.onStimulateSuccess();
				}
			}

			@Override
			public void onVideoSkipToEnd(long playDuration) {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

				if (adListener != null) {
					adListener.onSkippedVideo();
				}
			}

			@Override
			public void onVideoPlayStart() {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

				if (adListener != null) {
					// Playback start, not a successful load, is what reports onAdShowed.
					adListener.onAdShowed();
				}
			}

			// Step-wise reward checks are ignored.
			@Override
			public void onRewardStepVerify(int i, int i1) {
			}
		});
		
		// The stored price is getECPM divided by 100, so multiplying by 100 restores the SDK's
		// integer: 1500 is stored as 15.0 and sent back as 1500. The cast truncates any fraction.
		if(curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
			rewardVideoAd.setBidEcpm((int)(curADSourceEcpmPrice * 100));
		}
		rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
	}
	
	@Override
	public boolean isSupportCalculateECPM() {
		return true;
	}
	
	@Override
	protected Object getAdvertisersInformation() throws Throwable {
		// Reads a private field of the loaded ad by reflection and casts it to AdInfo. This needs
		// a loaded ad, and getDeclaredField throws NoSuchFieldException if no field has that name.
		Field adInfoField = rewardVideoAd.getClass().getDeclaredField(StringCipher.decrypt(""));
		adInfoField.setAccessible(true);
		return (AdInfo) adInfoField.get(rewardVideoAd);
	}

	@Override
	protected void loadAfterInit() {
		final KsLoadManager loadManager = KsAdSDK.getLoadManager();
		// getRequestBuilder from the base class supplies the request, and the results arrive on
		// the listener below.
		loadManager.loadRewardVideoAd(getRequestBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
			@Override
			public void onError(int code, String msg) {
				LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);

				// The next ad source is tried via loadNext before the failure is counted.
				loadNext();

				// 统计广告加载失败数
				loadFailStat(code + StringCipher.decrypt("") + msg);
			}
			
			@Override
			public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
				LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt(""));

				// Only the first ad is kept. A null or empty list, or a null first entry, is
				// handled like a load error.
				if (list != null && list.size() > 0 && list.get(0) != null) {
					rewardVideoAd = list.get(0);
					// A non-positive ECPM leaves the current price unchanged; a positive one is
					// stored divided by 100, so 1500 becomes 15.0.
					if(rewardVideoAd.getECPM() > 0) {
						setCurADSourceEcpmPrice(((double)rewardVideoAd.getECPM())/100);
					}
					
					if (adListener != null) {
						adListener.onAdLoaded();
					}
				} else {
					loadNext();

					// 统计广告加载失败数
					loadFailStat(StringCipher.decrypt(""));
				}
			}

			@Override
			public void onRequestResult(int i) {

			}
		});
	}
}
