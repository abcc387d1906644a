/*
 * Sends the path object as the JSON body to the first-coin endpoint through NetworkClient and only
 * logs the outcome; the caller gets nothing back.
 */
package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

/**
 * The user module's service: asks the api server for the user's coin rewards.
 */
public class UserService implements IUserService {

    private static final String TAG = "UserService";

    @Override
    public void addJddFirstCoin(SceneAdPath path) {
        // A non-null path makes NetworkClient send a POST; a null one would send a GET without a
        // body. The answer's data is converted to Integer.
        NetworkClient.request("api/user/jdd-first-coin", path, Integer.class, new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer coins) {
                LogUtils.logd(TAG, "first JDD coin added, coins: " + coins);
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtils.loge(TAG, "first JDD coin not added: " + code + " " + msg);
            }
        });
    }
}
