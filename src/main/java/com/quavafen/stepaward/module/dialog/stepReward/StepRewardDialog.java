/*
 * Offers the user a rewarded video in exchange for a step reward, in a dialog that cannot be
 * cancelled by back or outside tap. Tapping watch loads a fresh rewarded ad and shows it as soon
 * as it loads. When the reward completes, the steps, amount and source go to StepRewardRecorder
 * and the listener's onVideoFinish runs. Giving up, a load or show failure, and closing the ad all
 * call dismiss, which destroys the ad worker and calls the listener's onDismiss.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.EventReporter;

public class StepRewardDialog extends Dialog {

    private int steps;
    private String source;
    private Activity activity;
    private int rewardAmount;
    private AdWorker rewardAdWorker;
    /**
     * Created in the constructor with the activity and used only after a reward finishes.
     */
    private StepRewardRecorder rewardRecorder;
    /**
     * Optional; when it is null, neither callback is made.
     */
    private DismissListener dismissListener;


    public StepRewardDialog(Activity activity, int steps, int rewardAmount, String source) {
        super(activity, R.style.common_dialog_with_dim);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.activity = activity;
        this.steps = steps;
        this.source = source;
        this.rewardAmount = rewardAmount;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.step_reward_dialog_layout, null, false);
        View watchVideoBtn = contentView.findViewById(R.id.watch_video_btn);
        watchVideoBtn.setOnClickListener((v) -> {
            // Each tap starts a new load, and loadRewardAd destroys any earlier worker first.
            loadRewardAd();
            EventReporter.encrypt(StringCipher.decrypt(""), StringCipher.decrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View giveUpBtn = contentView.findViewById(R.id.give_up_btn);
        giveUpBtn.setOnClickListener((v) -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setContentView(contentView);

        rewardRecorder = new StepRewardRecorder(this.activity);
    }

    /**
     * Sends the stored steps, amount and source unchanged to the recorder.
     */
    private void recordReward() {
        if (rewardRecorder != null) {
            rewardRecorder.requestReward(steps, rewardAmount, source);
        }
    }

    /**
     * Destroys any worker left from an earlier tap, then builds and loads a new one with empty
     * params. The field is set before load() because onAdLoaded shows the ad through it.
     */
    private void loadRewardAd() {
        if (rewardAdWorker != null) {
            rewardAdWorker.destroy();
        }
        AdWorkerParams params = new AdWorkerParams();

        AdWorker adWorker = new AdWorker(activity,
                new SceneAdRequest(StringCipher.decrypt("")),
                params,
                new SimpleAdListener() {

                    @Override
                    public void onAdLoaded() {
                        rewardAdWorker.show(activity);
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    // A failed load or show closes the dialog without recording anything.
                    @Override
                    public void onAdFailed(String s) {
                        dismiss();
                    }

                    @Override
                    public void onAdShowFailed() {
                        dismiss();
                    }

                    @Override
                    public void onVideoFinish() {
                        super.onVideoFinish();
                    }


                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        dismiss();
                    }

                    // Records the reward before notifying the listener; the dialog stays open
                    // until the ad closes.
                    @Override
                    public void onRewardFinish() {
                        super.onRewardFinish();
                        recordReward();

                        if (dismissListener != null) {
                            dismissListener.onVideoFinish();
                        }
                    }
                });
        rewardAdWorker = adWorker;
        adWorker.load();
    }

    /**
     * Every exit path passes through here, so the worker is destroyed and onDismiss runs on each
     * call, including the one after a rewarded ad closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (rewardAdWorker != null) {
            rewardAdWorker.destroy();
            rewardAdWorker = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * onVideoFinish is called from the ad's onRewardFinish, not from its own video-finish
     * callback.
     */
    public interface DismissListener {
        void onDismiss();
        void onVideoFinish();
    }

}
