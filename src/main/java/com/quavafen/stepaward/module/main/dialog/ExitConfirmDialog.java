/*
 * Shows a centred confirmation dialog with an optional configured promotion and a banner ad, and
 * reports how the user left it. The constructor inflates the layout, binds the three buttons,
 * fills the icon and text from AbConfigManager when it is enabled, and starts the ad load. Every
 * exit goes through dismiss. dismiss destroys the ad worker, hands the cancelled flag to the
 * registered DialogCallback once, and reports a fallback event when no button was clicked. The
 * receive button either launches the configured URL through SceneAdSdk or opens a fixed ARouter
 * route, decided by the same AbConfigManager switch.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbConfigManager;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;
import com.quavafen.stepaward.business.utils.Logger;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;
import unnamed.ThreadUtils;

public class ExitConfirmDialog extends Dialog {
    ImageView closeButton;
    ImageView iconView;
    TextView titleView;
    TextView contentView;
    ViewGroup adContainer;
    private DialogCallback listener;
    /**
     * Set only by the cancel button. dismiss passes this value to the callback, so close, receive
     * and back all deliver false.
     */
    private boolean cancelled;
    private AdWorker adWorker;
    /**
     * Marks that a button has already reported its own event, so dismiss skips the fallback event.
     */
    private boolean hasClicked = false;
    private Context context;
    /**
     * Assigned only when the config loads successfully; otherwise it stays null. The receive
     * button reads it only on the enabled branch.
     */
    private String jumpUrl;
    /**
     * Sent with every event reportEvent builds. loadContent replaces it with the configured title
     * when AbConfigManager is enabled.
     */
    private String jumpTitle = StringCipher.decrypt("");

    public ExitConfirmDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit_confirm, null);
        setContentView(inflate);
        adContainer = findViewById(R.id.ad_container);
        iconView = findViewById(R.id.iv_head_icon);
        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        bindClickListeners();
        // Both loads start from the constructor, so content is filled and an ad is requested even
        // before show() is called.
        loadContent();
        loadAd();
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // The event is reported and hasClicked set before dismiss, so dismiss does not add the
        // fallback event. cancelled = true is what the callback receives.
        reportEvent(StringCipher.decrypt(""));
        hasClicked = true;
        cancelled = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindClickListeners() {
        findViewById(R.id.btn_receive).setOnClickListener(this::onReceiveClick);
        findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
    }

    private void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A transparent background and WRAP_CONTENT size let the layout's own drawing define the
        // visible dialog, centred on screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        // The context is cast to Activity, so the dialog must be built with an Activity context or
        // this cast throws ClassCastException.
        adWorker = new AdWorker((Activity) context, new SceneAdRequest(StringCipher.decrypt("")), adWorkerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // dismiss nulls adWorker, so a load that completes after the dialog has closed is
                // ignored rather than shown.
                if (adWorker != null) {
                    adContainer.setBackgroundResource(R.drawable.bg_exit_app_dialog_ad);
                    adWorker.show((Activity) context);
                }
            }
        });
        adWorker.load();
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View v) {

        // Uses the same switch as loadContent. When enabled, the configured jumpUrl is launched;
        // otherwise a fixed route opens with an int extra of 0.
        if (AbConfigManager.getInstance().isEnabled()) {
            SceneAdSdk.launch(getContext(), jumpUrl);
        } else {
            ARouter.getInstance().build(StringCipher.decrypt("")).withInt(StringCipher.decrypt(""), 0).navigation();
        }
        reportEvent(StringCipher.decrypt(""));
        hasClicked = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关闭窗口
     */
    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // Close reports its own event but leaves cancelled false, so the callback receives false,
        // as it does for receive.
        reportEvent(StringCipher.decrypt(""));
        hasClicked = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void loadContent() {
        if (AbConfigManager.getInstance().isEnabled()) {
            ExitDialogConfigBean.RetainActivitiesConfigBean config = AbConfigManager.getInstance().getExitConfig();
            try {
                Glide.with(getContext())
                        .load(config.getImgUrl())
                        .into(iconView);
                titleView.setText(config.getJumpTitle());
                jumpTitle = config.getJumpTitle();
                contentView.setText(config.getJumpContent());
                jumpUrl = config.getJumpUrl();
                // When the config is shown, outside taps no longer dismiss the dialog, and the
                // close button appears only after 3000 ms.
                setCanceledOnTouchOutside(false);
                ThreadUtils.postMainDelayed(this::showCloseButton, 3000L);
            } catch (Exception e) {
                // Any failure while applying the config, such as a null config, is logged, and the
                // views keep their layout defaults.
                Logger.e(StringCipher.decrypt(""), StringCipher.decrypt("") + e.toString());
            }
        }

    }

    @Override
    public void dismiss() {
        // Cleanup follows super.dismiss. The listener is nulled after use, so repeated dismiss
        // calls invoke it only once.
        super.dismiss();
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        if (listener != null) {
            listener.onResult(cancelled);
            listener = null;
        }

        // Reached when no button was used, for example on a back press or an outside tap, so a
        // separate event records that exit.
        if (!hasClicked) {
            reportEvent(StringCipher.decrypt(""));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Reports the button name together with the current jumpTitle. A JSONException is printed and
     * the event is still sent.
     */
    public void reportEvent(String buttonName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.decrypt(""), buttonName);
            jsonObject.put(StringCipher.decrypt(""), jumpTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter.report(StringCipher.decrypt(""), jsonObject);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }


}
