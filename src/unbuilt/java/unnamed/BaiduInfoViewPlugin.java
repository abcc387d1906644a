/*
 * Shows a CpuAdView content feed inside a FrameLayout. createView builds the container, and
 * loadCpuAd then creates the view from the ids in params, requests data and adds the view to the
 * container. The listener reports load failures and impressions to the optional viewState and
 * sends click and impression statistics keyed by params.getId(). The pause, resume, destroy and
 * back-key methods forward to the CpuAdView and do nothing until createView has run.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.obraren.content.ContentLog;
import com.obraren.content.IPluginViewState;
import com.obraren.content.IPluginWithViewState;
import com.obraren.content.network.stat.ContentStatistics;

/**
 * 百度资讯流加载器
 */
public final class BaiduInfoViewPlugin implements IPluginWithViewState {
    private static final String TAG = "info_baidu_InfoView";
    private final AdPositionParams params;
    private FrameLayout container;
    /**
     * Optional; every listener callback checks it for null before use.
     */
    private IPluginViewState viewState;
    private CpuAdView cpuAdView;

    public BaiduInfoViewPlugin(AdPositionParams params) {
        this.params = params;
    }

    @Override
    public void setLoading(IPluginViewState viewState) {
        this.viewState = viewState;
    }

    /**
     * 加载百度插件
     */
    private void loadCpuAd(Context context) {
        CpuAdView.CpuAdViewInternalStatusListener cpuAdViewInternalStatusListener = new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void loadDataError(String message) {
                // 资讯流加载失败
                ContentLog.e(TAG, "loadDataError: " + message);
                if (viewState != null) {
                    viewState.changeError(0);
                }
            }

            @Override
            public void onAdImpression(String message) {
                if (viewState != null) {
                    // Either an ad impression or a content impression hides the loading indicator.
                    viewState.changeLoading(View.INVISIBLE);
                }
                ContentLog.developD(TAG, "impressionAdNums =  " + message);
            }

            @Override
            public void onAdClick() {
                ContentLog.developD(TAG, "onAdClick: ");
                // Ad clicks go only to ClickReporter, while content clicks also send a statistics
                // request.
                ClickReporter.report(params.getId());
            }

            @Override
            public void onContentImpression(String message) {
                if (viewState != null) {
                    viewState.changeLoading(View.INVISIBLE);
                }
                ContentLog.developD(TAG, "impressionContentNums =  " + message);
                // Defaults to one event when message is not an integer; "3" sends three events,
                // and "0" or a negative value sends none.
                int impressNum = 1;
                try {
                    impressNum = Integer.parseInt(message);
                } catch (Exception e) {
                }
                for(int i=0;i<impressNum;i++) {
                    ContentStatistics.newRequest("Hummer_info_impression").config(params.getId()).request23();
                }
            }

            @Override
            public void onContentClick() {
                ContentLog.developD(TAG, "onContentClick: ");
                ContentStatistics.newRequest("Hummer_info_click").config(params.getId()).request23();
                ClickReporter.report(params.getId());
            }
        };

        cpuAdView = new CpuAdView(context, params.getAppKey(),
                params.getPlacementId(), params.getSlotId(), cpuAdViewInternalStatusListener);

        // Data is requested before the view joins the container; container is always set here
        // because createView assigns it before calling this method.
        cpuAdView.requestData();

        if (container != null) {
            container.addView(cpuAdView);
        }
    }

    public void destroyView() {
        if (cpuAdView != null) {
            cpuAdView.onDestroy();

        }
    }

    public void pauseView() {
        if (cpuAdView != null) {
            cpuAdView.onPause();

        }
    }

    public void resumeView() {
        if (cpuAdView != null) {
            cpuAdView.onResume();

        }
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Returns false when createView has not run yet.
        return cpuAdView != null && cpuAdView.onKeyBackDown(keyCode, event);
    }

    public View createView(Context context) {
        container = new FrameLayout(context);

        loadCpuAd(context);

        return container;
    }
}
