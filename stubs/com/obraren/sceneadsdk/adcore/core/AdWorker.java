/*
 * Stand-in for the ad SDK's ad worker (not served by any registry). load() answers on the main thread:
 * onAdLoaded (and, for a short-video listener, onContentLoaded with a labelled view). show() puts a view
 * labelled with the ad position into the params' banner container and reports onAdShowed; without a
 * container the ad is a reward video: onAdShowed, onVideoFinish, onRewardFinish, onAdClosed.
 * Test switch: set AdWorker.failLoads = true and every load answers onAdFailed instead.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class AdWorker {
    /** Only tests set this: loads then fail. */
    public static boolean failLoads;

    private final Activity mActivity;
    private final SceneAdRequest mRequest;
    private final AdWorkerParams mParams;
    private SimpleAdListener mListener;
    private boolean mLoaded;
    private TextView mAdView;

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        this(activity, request, params, null);
    }

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, SimpleAdListener listener) {
        mActivity = activity;
        mRequest = request;
        mParams = params;
        mListener = listener;
    }

    public void setAdListener(SimpleAdListener listener) {
        mListener = listener;
    }

    public void load() {
        boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(() -> {
            SimpleAdListener listener = mListener;
            if (listener == null) {
                return;
            }
            if (fail) {
                listener.onAdFailed("no ad for position " + mRequest.getAdPosition());
                return;
            }
            mLoaded = true;
            listener.onAdLoaded();
            if (listener instanceof SimpleKuaiShouShortVideoLIstener) {
                ((SimpleKuaiShouShortVideoLIstener) listener).onContentLoaded(label(mActivity));
            }
        });
    }

    public void show(Activity activity) {
        SimpleAdListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (!mLoaded) {
            listener.onAdShowFailed();
            return;
        }
        ViewGroup container = mParams == null ? null : mParams.getBannerContainer();
        if (container != null) {
            mAdView = label(activity);
            container.addView(mAdView);
            listener.onAdShowed();
            return;
        }
        listener.onAdShowed();
        listener.onVideoFinish();
        listener.onRewardFinish();
        listener.onAdClosed();
    }

    public void destroy() {
        mListener = null;
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad position " + mRequest.getAdPosition());
        return view;
    }
}
