/*
 * Loads and shows banner and interstitial ads, but only for primary or secondary channels that are
 * not restricted. startRefresh starts a Timer that posts loadBannerAd to DelayedTaskRunner every
 * 30 seconds. Each load destroys the previous banner and clears the container first. Closing a
 * banner restarts the timer with a full 30-second wait. The helper owns both workers and the
 * timer, and release destroys them and cancels it. mContext is cast to Activity when an ad is
 * shown, so it must be an Activity.
 */
package com.quavafen.stepaward.module.main.review_ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zensaza.app.StringCipher
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.tool.utils.DelayedTaskRunner
import com.obraren.tool.utils.ToolLogUtils
import java.util.Timer
import java.util.TimerTask
import unnamed.ChannelProvider

class ReviewAdHelper(
    val mContext: Context,
    val container: ViewGroup,
    val mFlLayout: ViewGroup
) {

    private var bannerWorker: AdWorker? = null
    private var interstitialWorker: AdWorker? = null

    /**
     * At most one timer is live, because scheduleRefresh cancels the old one before it creates a
     * new one.
     */
    private var refreshTimer: Timer? = null

    companion object {

        private const val REFRESH_PERIOD_MILLIS = 30 * 1000L
    }

    fun release() {
        bannerWorker?.destroy()
        bannerWorker = null

        interstitialWorker?.destroy()
        interstitialWorker = null

        refreshTimer?.cancel()
    }

    fun startRefresh() {
        if (ChannelProvider.isPrimaryChannel() || ChannelProvider.isSecondaryChannel()) {
            if (ChannelProvider.isRestrictedChannel()) {
                return
            }
            // A delay of 0 loads the first banner at once, then repeats every
            // REFRESH_PERIOD_MILLIS.
            scheduleRefresh(0L)
        }
    }

    private fun scheduleRefresh(delay: Long) {
        refreshTimer?.cancel()
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the timer's own thread, so the load is handed to
                // DelayedTaskRunner instead of being called directly.
                DelayedTaskRunner.post {
                    loadBannerAd()
                }
            }
        }, delay, REFRESH_PERIOD_MILLIS)
    }


    fun loadInterstitialAd() {
        if (ChannelProvider.isPrimaryChannel() || ChannelProvider.isSecondaryChannel()) {
            if (ChannelProvider.isRestrictedChannel()) {
                return
            }
            val sceneAdRequest = SceneAdRequest(StringCipher.decrypt(""))
            val adWorker = AdWorker(mContext, sceneAdRequest, null, object :
                SimpleAdListener() {
                override fun onAdLoaded() {
                    // The listener reads the field when the load finishes, so it shows whichever
                    // worker is stored at that moment.
                    interstitialWorker?.show(mContext as Activity)
                }

            })
            adWorker.load()

            // Kept so that release can destroy it.
            interstitialWorker = adWorker
        }
    }

    fun loadBannerAd() {
        if (ChannelProvider.isPrimaryChannel() || ChannelProvider.isSecondaryChannel()) {
            if (ChannelProvider.isRestrictedChannel()) {
                return
            } else {
                val params = AdWorkerParams()
                params.bannerContainer = container
                // The old banner and its views are removed before the new one loads, so banners do
                // not pile up in the container.
                if (bannerWorker != null) {
                    container.removeAllViews()
                    bannerWorker?.destroy()
                }

                val adWorker = AdWorker(mContext, SceneAdRequest(StringCipher.decrypt("")), params, object : SimpleAdListener() {
                    override fun onAdLoaded() {
                        ToolLogUtils.logEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        // The surrounding layout becomes visible only once a banner has actually
                        // loaded.
                        mFlLayout.visibility = View.VISIBLE
                        bannerWorker?.show(mContext as Activity)
                    }

                    override fun onAdShowed() {
                        ToolLogUtils.logEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    }

                    override fun onAdClosed() {
                        ToolLogUtils.logEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))

                        // The refresh restarts from the close, not from the last load. For
                        // example, if a banner closes 12 s after loading, the next load comes 30 s
                        // later, at 42 s, not at 30 s.
                        scheduleRefresh(REFRESH_PERIOD_MILLIS)
                    }
                })
                adWorker.load()
                bannerWorker = adWorker
            }
        }
    }
}
