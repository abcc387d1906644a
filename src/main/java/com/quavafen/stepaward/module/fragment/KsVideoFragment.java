/*
 * Loads a short-video content unit through the ad SDK's AdWorker. A progress bar shows until the
 * content arrives, and a load-failure view appears if the load fails. onCreateView binds both
 * views before calling tryInit, and firstInit wires the failure view's refresh action and starts
 * the first load. Each load destroys and replaces the previous AdWorker, and onDestroy releases
 * whichever one is left. A page-view event is reported on every resume.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;

public class KsVideoFragment extends BaseFragment {
    private AdWorker mAdWorker;
    private LoadFailView loadFailView;
    private ProgressBar progressBar;

    /**
     * Reports a page view under the given name, using an empty string when the name is null. A
     * JSONException from put is ignored.
     */
    private void sensorsAnalyticsPageView(String page_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.decrypt(""), page_name == null ? "" : page_name);
        } catch (JSONException e) {
            // ignore
        }
        EventReporter.report(StringCipher.decrypt(""), jsonObject);
    }

    @Override
    public void firstInit() {
        // Retry starts a fresh load, shows the spinner again and hides the failure view, so the
        // user sees loading rather than the error.
        loadFailView.setOnRefreshListener(() -> {
            loadVideo();
            progressBar.setVisibility(View.VISIBLE);
            loadFailView.hide();
        });
        loadVideo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ks_video, container, false);
        // Both views are looked up before tryInit because firstInit and the load callbacks
        // dereference them without null checks.
        loadFailView = inflate.findViewById(R.id.loadFailView);
        progressBar = inflate.findViewById(R.id.progressBar2);
        tryInit();
        return inflate;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        sensorsAnalyticsPageView(StringCipher.decrypt(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment can be destroyed without any worker having been created, hence the null
        // check. Nulling the field drops the last reference after destroy.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadVideo() {
        // A retry destroys the previous worker before replacing it, so at most one worker stays
        // alive.
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        // The third argument is null, so no AdWorkerParams or banner container is supplied. The
        // listener only manages the spinner and the failure view.
        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(StringCipher.decrypt("")), null, new SimpleKuaiShouShortVideoLIstener() {

            @Override
            public void onContentLoaded(Object ad) {
                // Success hides only the spinner. The failure view was either hidden by the retry
                // path or never shown.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                // Failure hides the spinner and reveals the failure view, whose refresh listener
                // calls loadVideo again.
                progressBar.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);

            }
        });
        mAdWorker.load();
    }
}
