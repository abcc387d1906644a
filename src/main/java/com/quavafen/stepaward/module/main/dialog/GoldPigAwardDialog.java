/*
 * Shows a centred reward dialog with a banner ad and two buttons, and tells a DialogCallback
 * whether the reward was taken. The constructor inflates the layout, binds the reward and cancel
 * buttons, and starts the ad load into fl_ad_container. The reward button calls onReward before
 * dismissing. Every dismiss destroys the ad worker, calls onResult(false) once, and records a
 * fallback event when neither button was pressed.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;

public class GoldPigAwardDialog extends Dialog {
    /**
     * Cleared after onResult in dismiss, so each registered callback gets onResult at most once.
     */
    private DialogCallback listener;
    FrameLayout adContainer;
    private AdWorker adWorker;
    /**
     * Becomes true once a button has reported its own event. dismiss checks it to avoid a second
     * report.
     */
    private boolean hasClicked = false;
    private Context context;

    public GoldPigAwardDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_gold_pig_dialog, null);
        setContentView(inflate);
        adContainer = findViewById(R.id.fl_ad_container);
        bindClickListeners();
        loadAd();
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        // Cancel only reports and dismisses. The callback still gets onResult(false) from dismiss,
        // exactly as after a reward.
        reportEvent(StringCipher.decrypt(""));
        hasClicked = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindClickListeners() {
        findViewById(R.id.tv_gold_pig_reward_btn).setOnClickListener(v -> onRewardClick(v));
        findViewById(R.id.tv_gold_pig_cancel_btn).setOnClickListener(v -> onCancelClick(v));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A transparent, wrap-content, centred window, so only the layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Static, so it reads no instance state. The second field is a fixed value rather than a
     * title. A JSONException is printed and the event is still sent.
     */
    public static void reportEvent(String butName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.decrypt(""), butName);
            jsonObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter.report(StringCipher.decrypt(""), jsonObject);
    }

    /**
     * 领取奖励
     */
    @SensorsDataInstrumented
    private void onRewardClick(View view) {
        // onReward fires before dismiss, so a callback sees onReward first and then
        // onResult(false).
        if (listener != null) {
            listener.onReward();
        }
        reportEvent(StringCipher.decrypt(""));
        hasClicked = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        // Needs an Activity context because of the cast; a non-Activity context throws
        // ClassCastException here.
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(StringCipher.decrypt("")), adWorkerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                adWorker.show((Activity) context);
            }
        });
        adWorker.load();
    }


    @Override
    public void dismiss() {
        // super.dismiss runs first. The worker is then destroyed and nulled, so a second dismiss
        // skips it.
        super.dismiss();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (listener != null) {
            listener.onResult(false);
            listener = null;
        }

        // A dismiss with no button press, such as a back press or an outside tap, gets its own
        // event.
        if (!hasClicked) {
            reportEvent(StringCipher.decrypt(""));
        }

    }

    /**
     * Replaces any previous callback. The next dismiss clears it again after calling onResult.
     */
    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }
}
