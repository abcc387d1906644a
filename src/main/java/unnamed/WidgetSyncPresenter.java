/*
 * Syncs step data with the server for the step widget. uploadSteps fetches a config string, puts
 * the step count in front of it, encrypts the result with CryptoUtils and submits it. On success,
 * an integer from the response is saved through WidgetDataHelper, the widgets are refreshed and a
 * message is sent to web pages. fetchStepCount asks for pending steps and hands them to the
 * listener, retrying on failure until retryCount reaches its limit, and then calls the listener's
 * onResume. destroy, pause and resume do nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.utils.CryptoUtils;
import com.zensaza.app.StringCipher;
import com.zensaza.toolwidgets.utils.StepWidgetManager;
import com.zensaza.toolwidgets.utils.WidgetDataHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.response.IResponse;

import net.talrolor.BaseApp;

/**
 * 同步小组件
 */
public class WidgetSyncPresenter implements IPresenter {

    private final StepCountListener callback;
    /**
     * Counts the attempts of fetchStepCount and starts at 1 for the first call. It is never reset,
     * so every fetch on this instance draws on the same retry budget.
     */
    private int retryCount = 1;

    /**
     * The context argument is not stored, and only the listener is kept.
     */
    public WidgetSyncPresenter(Context context, StepCountListener callback) {
        this.callback = callback;
    }

    /**
     * 提交配置，成功后刷新小组件
     */
    private void handleConfig(String config) {
        PushApi.submitConfig(config, new IResponse<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null response body is ignored, so nothing is saved or refreshed.
                if(jsonObject != null){
                    WidgetDataHelper.saveValue(jsonObject.getInteger(StringCipher.decrypt("")));
                    StepWidgetManager.refreshWidgets(BaseApp.Companion.current());
                    SceneAdSdk.notifyWebPageMessage(StringCipher.decrypt(""), StringCipher.decrypt(""));
                }
            }

            // A submit failure is ignored, and the stored widget value stays as it was.
            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }


    /**
     * With retryCount starting at 1 and capped at 6, a failed first request leads to at most five
     * more requests, six in all. The sixth failure calls callback.onResume instead of fetching
     * again.
     */
    private void retry() {
        if(retryCount < 6){
            retryCount++;
            fetchStepCount();
        }else{
            if(callback != null){
                callback.onResume();
            }
        }
    }

    public void uploadSteps(final int steps){
        PushApi.requestConfig(new IResponse<String>() {
            @Override
            public void onSuccess(String config) {
                // An empty config skips encryption and submission. An encryption error is printed
                // and also ends the upload with nothing sent.
                if(!TextUtils.isEmpty(config)){
                    try {
                        config = CryptoUtils.getInstance().encrypt(steps + StringCipher.decrypt("") + config, StringCipher.decrypt(""));
                        handleConfig(config);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // If fetching the config fails, no retry is made and the steps are not uploaded.
            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    public void fetchStepCount(){
        PushApi.requestStepCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer step) {
                callback.onPendingSteps(step);
            }

            @Override
            public void onFailure(String code, String msg) {
                retry();
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
