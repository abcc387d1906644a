/*
 * Loads and shows an interstitial video ad through the MBridge SDK. doLoad picks the plain or the
 * bid handler depending on bidToken. A single listener turns SDK events into adListener calls and
 * base-class hooks: timeout reset, falling back to the next source, failure stats and impression
 * logging. doShow shows whichever handler reports it is ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MbInterstitialVideoAd extends BaseSceneAdLoader{

	/**
	 * Only one of these two handlers is created per doLoad, chosen by whether bidToken is empty.
	 */
	private MBInterstitialVideoHandler interstitialHandler;
	private MBBidInterstitialVideoHandler bidInterstitialHandler;

	public MbInterstitialVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
		super(context, adSource, positionConfigItem, listener, adWorkerParams, sceneAdId);
	}

	@Override
	protected boolean isVideo() {
		return true;
	}

	@Override
	protected void doShow(Activity activity) {
		// Gives the SDK a weak reference to the showing activity so it can show its dialogs there
		// without keeping the activity alive.
		MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));

		LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
		// Both handlers are checked in turn, because either may be the one that doLoad created.
		if (interstitialHandler != null && interstitialHandler.isReady()) {
			interstitialHandler.show();
		}
		if (bidInterstitialHandler != null && bidInterstitialHandler.isBidReady()) {
			bidInterstitialHandler.showFromBid();
		}
	}

	@Override
	protected AdSourceType getAdSourceType() {
		return AdSourceType.INTERACTION;
	}

	@Override
	protected void doLoad() {
		InterstitialVideoListener listener = new InterstitialVideoListener() {
			@Override
			public void onLoadSuccess(MBridgeIds mBridgeIds) {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
				// A plain load success only resets the load timeout. Loaded is reported to
				// adListener once the video itself has loaded.
				resetLoadAdTimeOutHandler();
			}

			@Override
			public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + errorMsg);
				// On failure the loader moves on to the next source, then records the failure
				// message.
				loadNext();
				loadFailStat(errorMsg);
			}

			@Override
			public void onAdShow(MBridgeIds mBridgeIds) {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
				if (adListener != null) {
					adListener.onAdShowed();
				}

				// The impression is logged after listeners hear the ad was shown.
				onImpressionLogged();

			}

			@Override
			public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
				// Show failures are reported with code -1 and the SDK's message.
				reportShowFailure(-1, errorMsg);
			}

			@Override
			public void onVideoAdClicked(MBridgeIds mBridgeIds) {
				//点击的时候回触发
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
				if (adListener != null) {
					adListener.onAdClicked();
				}
			}

			@Override
			public void onVideoComplete(MBridgeIds mBridgeIds) {
				//视频播放完成时触发
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
				// Video completion is reported as video finish, stimulate success and reward
				// finish, in that order.
				if (adListener != null) {
					adListener.onVideoFinish();
					adListener.onStimulateSuccess();
					adListener.onRewardFinish();
				}
			}

			@Override
			public void onEndcardShow(MBridgeIds mBridgeIds) {
			}

			@Override
			public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
				if (adListener != null) {
					// Closing reports reward finish again before closed, so listeners get
					// onRewardFinish both on completion and on close.
					adListener.onRewardFinish();
					adListener.onAdClosed();
				}
			}

			@Override
			public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
				LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + rewardInfo.isCompleteView() + StringCipher.decrypt("") + rewardInfo.getRewardAlertStatus());
			}
		};

		// A null or empty bidToken loads a plain ad. Otherwise the bid handler loads using the
		// token.
		if (TextUtils.isEmpty(bidToken)) {
			interstitialHandler = new MBInterstitialVideoHandler(context, portionId, portionId2);
			interstitialHandler.setInterstitialVideoListener(listener);
			interstitialHandler.load();
		} else {
			bidInterstitialHandler = new MBBidInterstitialVideoHandler(context, portionId, portionId2);
			bidInterstitialHandler.setInterstitialVideoListener(listener);
			bidInterstitialHandler.loadFromBid(bidToken);

		}


	}

}
