/*
 * Shows a dialog that cannot be cancelled and that displays a new user's reward amount, a banner
 * ad, a button that plays a rewarded ad, and a statement with three tappable links. Both ads are
 * created and loaded in onCreate. The banner shows itself as soon as it loads, while the reward ad
 * only sets adLoaded, which the button checks before showing it. Closing the reward ad is the
 * dialog's only way out: half a second later it posts a TaskEvent carrying the amount on the
 * default EventBus and dismisses. onStop destroys both ad workers.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.TaskEvent;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.network.NetworkConfig;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;
import unnamed.UrlConstants;

public class NewUserRewardDialog extends Dialog  {


    /**
     * Reward ad worker, assigned in loadRewardAd before load() so the bottom button can reach it;
     * set to null in onStop.
     */
    private AdWorker rewardAdWorker;
    /**
     * Reward amount as given by the caller; shown in rmb_num and sent unchanged as the TaskEvent
     * payload.
     */
    private String amount;
    /**
     * Set only by the reward ad's onAdLoaded and never reset; until then the bottom button shows a
     * toast instead of the ad.
     */
    private boolean adLoaded;
    private Activity activity;
    /**
     * Root view of the dialog; also serves as the handler for the delayed dismissal after the
     * reward ad closes.
     */
    private final View contentView;
    private TextView agreementText;
    private AdWorker bannerAdWorker;
    /**
     * Carries the ad_content_layout container so the banner ad renders inside the dialog; built in
     * the constructor before onCreate uses it.
     */
    private AdWorkerParams bannerParams;


    /**
     * Back presses and outside taps are both disabled, so the user leaves only through the
     * reward-ad close path. Views are inflated and wired here, but no ad is loaded until onCreate.
     */
    public NewUserRewardDialog(Activity context, String amount) {
        super(context, R.style.common_dialog_with_dim);

        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        activity = context;
        this.amount = amount;

        contentView = LayoutInflater.from(context).inflate(R.layout.new_user_dialog_layout2, null, false);
        TextView rmbNum = contentView.findViewById(R.id.rmb_num);
        rmbNum.setText(amount);

        agreementText = contentView.findViewById(R.id.user_agreement);

        View bottomBtn = contentView.findViewById(R.id.bottom_btn);
        bottomBtn.setOnClickListener((v) -> {
            // The tap is reported before the ad state is checked, so it is recorded even when the
            // ad is not ready.
            EventReporter.encrypt(StringCipher.decrypt(""), StringCipher.decrypt(""));

            // No ad loaded yet: show a short toast and stop; the click tracker is still called
            // before returning, so both paths are tracked.
            if (!adLoaded) {

                Toast.makeText(getContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The worker is null after onStop has destroyed it, and then the tap shows nothing.
            if (rewardAdWorker != null) {
                rewardAdWorker.show(activity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setUseStatement();


        FrameLayout adContainer = contentView.findViewById(R.id.ad_content_layout);
        bannerParams = new AdWorkerParams();
        bannerParams.setBannerContainer(adContainer);

        setContentView(contentView);
    }

    /**
     * Builds the statement text and turns three phrases inside it into clickable links. Each
     * phrase is found with indexOf, so only its first occurrence becomes a link, and each must
     * occur in the text, because a -1 index would give setSpan an invalid range. For example, a
     * phrase of length 6 found at index 12 gets the span from 12 up to but not including 18.
     */
    private void setUseStatement() {
        String text = StringCipher.decrypt("");

        String agreement = StringCipher.decrypt("");
        String privacy = StringCipher.decrypt("");
        String service = StringCipher.decrypt("");

        int agreementIndex = text.indexOf(agreement);
        int privacyIndex = text.indexOf(privacy);
        int serviceIndex = text.indexOf(service);
        int agreementEndIndex = agreementIndex+agreement.length();
        int privacyEndIndex = privacyIndex+privacy.length();
        int serviceEndIndex = serviceIndex+service.length();


        AgreementLinkSpan agreementLinkSpan = new AgreementLinkSpan();

        PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan();
        ServiceLinkSpan serviceLinkSpan = new ServiceLinkSpan();


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        // INCLUSIVE_EXCLUSIVE means text inserted at a span's start joins the link, while text
        // inserted at its end does not.
        spannableStringBuilder.setSpan(agreementLinkSpan, agreementIndex, agreementEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyLinkSpan, privacyIndex, privacyEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(serviceLinkSpan, serviceIndex, serviceEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans; the
        // transparent highlight hides the background normally drawn on a tapped link.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Wraps the amount in a JSONObject under a single key and posts it as a TaskEvent on the
     * default EventBus. If the put throws, the exception is printed and nothing is posted.
     */
    private void postRewardEvent() {
        try {
            TaskEvent taskEvent = new TaskEvent();
            taskEvent.setType(StringCipher.decrypt(""));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCipher.decrypt(""), amount);
            taskEvent.setData(jsonObject);

            EventBus.getDefault().post(taskEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the rewarded ad with no extra params and starts loading it. The worker is stored
     * before load() so the button can show it once onAdLoaded sets adLoaded.
     */
    private void loadRewardAd() {

        AdWorker adWorker = new AdWorker(activity,
                new SceneAdRequest(StringCipher.decrypt("")),
                null,
                new SimpleAdListener(){

                    @Override
                    public void onAdLoaded() {
                        adLoaded = true;
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdFailed(String s) {

                    }

                    @Override
                    public void onAdShowFailed() {

                    }

                    // Video completion does nothing here; the reward event depends only on the ad
                    // closing.
                    @Override
                    public void onVideoFinish() {
                    }

                    // Waits 500 ms on the content view's handler, then posts the reward event and
                    // dismisses, in that order.
                    @Override
                    public void onAdClosed() {
                        if (contentView != null) {
                            contentView.postDelayed(() -> {
                                postRewardEvent();
                                dismiss();
                            }, 500);
                        }
                    }
                });
        rewardAdWorker = adWorker;
        adWorker.load();
    }

    /**
     * Creates the banner ad bound to bannerParams, whose container places it in the layout. The
     * field is assigned before load() because onAdLoaded calls show through bannerAdWorker.
     */
    private void loadBannerAd() {
        AdWorker adWorker = new AdWorker(activity,
                new SceneAdRequest(StringCipher.decrypt("")),
                bannerParams,
                new SimpleAdListener(){

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailed(String msg) {
                    }

                    @Override
                    public void onAdLoaded() {
                        // Shows the banner as soon as it is ready; no other step shows it.
                        bannerAdWorker.show(activity);
                    }

                    @Override
                    public void onAdShowFailed() {
                    }

                    @Override
                    public void onVideoFinish() {
                        super.onVideoFinish();

                    }
                });
        bannerAdWorker = adWorker;

        adWorker.load();

    }


    /**
     * Loading starts when the dialog is first created for showing rather than in the constructor:
     * banner first, then the reward ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBannerAd();
        loadRewardAd();
    }

    /**
     * Destroys both ad workers and clears the fields, so a later button tap skips the show call.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }
        if (rewardAdWorker != null) {
            rewardAdWorker.destroy();
            rewardAdWorker = null;
        }
    }

    /**
     * Link for the service phrase: opens a routed page whose URL NetworkConfig builds from the
     * service path.
     */
    private class ServiceLinkSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View view) {

            String notifyUrl = NetworkConfig.buildUrl(UrlConstants.servicePath);

            // Route plus two string extras: a fixed value and the URL of the page to open.
            ARouter.getInstance().build(StringCipher.decrypt(""))
                    .withString(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    .withString(StringCipher.decrypt(""), notifyUrl).navigation();


            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link color and underline; both are then overridden with no
            // underline and a parsed color.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringCipher.decrypt("")));
        }
    }

    /**
     * Works like ServiceLinkSpan but passes the fixed policy URL from UrlConstants.
     */
    private class PrivacyLinkSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View view) {

            String url = UrlConstants.policyUrl;

            ARouter.getInstance().build(StringCipher.decrypt(""))
                    .withString(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    .withString(StringCipher.decrypt(""), url).navigation();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringCipher.decrypt("")));
        }
    }

    /**
     * Works like the other two spans with the fixed agreement URL from UrlConstants.
     */
    private class AgreementLinkSpan extends ClickableSpan {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View view) {

            String url = UrlConstants.agreementUrl;

            ARouter.getInstance().build(StringCipher.decrypt(""))
                    .withString(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    .withString(StringCipher.decrypt(""), url).navigation();


            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringCipher.decrypt("")));
        }
    }

}
