/*
 * Loads the exit-dialog A/B setting once, in the constructor, and keeps it for the life of the
 * process. Until the request succeeds, or if it fails, isEnabled is false and getExitConfig
 * returns null. getInstance is the only way in, so the first call to it sends the request.
 */
package com.quavafen.stepaward.business.ab;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;
import com.quavafen.stepaward.business.utils.Logger;

import unnamed.ApiEndpoints;

/**
 * The A/B settings from the api server, asked for when the manager is first used; off until the server answers.
 */
public class AbConfigManager {
    private static final String TAG = "AbConfigManager";
    /**
     * Created lazily under the class lock, so only one instance exists and only one request is
     * ever sent.
     */
    private static AbConfigManager instance;
    private ExitDialogConfigBean exitConfig;

    private AbConfigManager() {
        NetworkClient.request(ApiEndpoints.AbTestApi.pullBackAb, null, ExitDialogConfigBean.class, new IResponse<ExitDialogConfigBean>() {
            @Override
            public void onSuccess(ExitDialogConfigBean data) {
                // Written on the network callback's thread. No retry is made, so after a failure
                // this stays null for the life of the process.
                exitConfig = data;
            }

            @Override
            public void onFailure(String code, String msg) {
                Logger.e(TAG, "exit dialog config not loaded: " + code + " " + msg);
            }
        });
    }

    public static synchronized AbConfigManager getInstance() {
        if (instance == null) {
            instance = new AbConfigManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        // All three must hold: an answer has come, the server turned the setting on, and it sent
        // an activity to offer.
        return exitConfig != null && exitConfig.isEnabled() && exitConfig.getRetainActivitiesConfig() != null;
    }

    public ExitDialogConfigBean.RetainActivitiesConfigBean getExitConfig() {
        // Null both before the answer arrives and when the server sent no activity.
        return exitConfig == null ? null : exitConfig.getRetainActivitiesConfig();
    }
}
