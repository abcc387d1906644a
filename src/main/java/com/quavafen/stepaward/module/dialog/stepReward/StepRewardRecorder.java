/*
 * Sends one step reward to the api server as a JSON body of steps, amount and source, without
 * waiting for the answer. The coin count returned is dropped, and only a failure leaves a trace,
 * in the error log. The Context is not kept.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.utils.Logger;

import unnamed.ApiEndpoints;

/**
 * Sends a step reward to the api server, which adds its coins to the user.
 */
public class StepRewardRecorder {
    private static final String TAG = "StepRewardRecorder";

    public StepRewardRecorder(Context context) {
    }

    public void requestReward(int steps, int amount, String source) {
        JSONObject body = new JSONObject();
        body.put("steps", steps);
        body.put("amount", amount);
        body.put("source", source);
        // The answer is read as an Integer, but onSuccess is empty, so nothing reaches the caller
        // and a caller cannot tell whether the reward was recorded.
        NetworkClient.request(ApiEndpoints.StepRewardApi.extraReward, body, Integer.class, new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer coins) {
            }

            @Override
            public void onFailure(String code, String msg) {
                Logger.e(TAG, "step reward not recorded: " + code + " " + msg);
            }
        });
    }
}
