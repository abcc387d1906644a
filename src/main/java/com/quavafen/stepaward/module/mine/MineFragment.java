/*
 * Drives the "mine" screen: the coin balance and its money value, a list of withdraw tiers, a
 * guided withdraw card with a countdown, banner and interstitial ads, and entry points to sign-in,
 * settings and withdraw history. The WithdrawPresenter built in getPresenter hands results back
 * through the MineView callbacks updateUserInfo and updateWithdrawConfig. These store userInfo and
 * mWithdrawConfig, which the click handlers from initListeners and initWithdrawLayout read later.
 * onViewCreated must bind views in initView before initListeners attaches handlers, because the
 * listeners dereference those fields. Data is refreshed on onResume and whenever the page becomes
 * visible. The guided card publishes its state as WithdrawStateEvent over EventBus, and a Timer
 * that onDestroy cancels drives its countdown.
 */
package com.quavafen.stepaward.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.quavafen.stepaward.base.utils.PrefUtil;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.event.WithdrawStateEvent;
import com.quavafen.stepaward.business.event.WithdrawActionEvent;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawExceedDialog;
import com.quavafen.stepaward.module.main.dialog.GoldPigAwardDialog;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.obraren.tool.network.NetworkConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoinChangeDialog;
import unnamed.ConfirmDialogHelper;
import unnamed.EventReporter;
import unnamed.NavigationHelper;
import unnamed.TipDialog;
import unnamed.UrlConstants;
import unnamed.UserPrefs;
import unnamed.WithdrawPresenter;

/**
 * 描述：我的页面
 */
public class MineFragment extends BaseSimpleFragment<WithdrawPresenter> implements MineView  {

    /**
     * Group labels compared with JbbWithdrawAbInfo.getGroup(): GROUP_B switches on the
     * group-specific title and content in initJbbWithdrawAb, and GROUP_A suppresses the toast in
     * the guide button handler.
     */
    public static final String GROUP_A = StringCipher.decrypt("");
    public static final String GROUP_B = StringCipher.decrypt("");
    /**
     * Sixteen hours in milliseconds (57,600,000). startWithdrawCountDown adds it to the remaining
     * time and subtracts it again to decide when the countdown is over.
     */
    private static final long BASE_TIME = 16 * 60 * 60 * 1000;
    private UserInfo userInfo;
    private TickerView tvCoin;
    private TextView tvGoSign;
    private RelativeLayout rlNewUserWithdrawTips;
    private LinearLayout llWithdrawContent;
    private TextView tvTransferMoney;
    private ActivityEntranceConfigView activityEntranceConfigView;
    private ImageView ivRedPackage;
    private ImageView ivGoldPigAward;
    private TextView tvNewUserSignTips;
    private FrameLayout flAdContainer;
    private LinearLayout llRedPackageBox;
    private TextView tvEnterInviteCode;
    private RelativeLayout rlGuideWithdraw;
    private TextView tvGuideWithdrawContent;
    private TextView tvGuideWithdrawProgressContent;
    private TextView tvGuideWithdrawTitle;
    private ProgressBar progressBarGuideWithdraw;
    private LinearLayout llGuideWithdrawBtn;
    private TextView tvGuideWithdrawBtnContent;
    private TextView tvGuideWithdrawBtnCountDown;
    private WithdrawConfig mWithdrawConfig;
    private JindouFloatView jindouFloatView;
    private Timer mWithdrawTimer;
    private long mCountDownMillis;
    private TextView tvGuideWithdrawTitleGroup;
    private TextView tvGuideWithdrawContentGroup;
    private LinearLayout llProgressGuideWithdraw;
    private MarqueeTextView tvMarquee;
    private LinearLayout llWithdrawComplaint;
    private View mStatusBar;

    /**
     * Lottie finger hint over the guide withdraw button. playAnim shows it only when an immediate
     * withdrawal is allowed, and stopAnim hides it at the start of every config refresh.
     */
    LottieAnimationView guideFinger;
    private RelativeLayout interstitialContainer;


    /**
     * Banner ad parameters and worker, created once in loadAd and reused on later visits so the
     * same container is refilled.
     */
    private AdWorkerParams params;
    private AdWorker mAdWorker;

    /**
     * Counts visits to the visible page and decides whether to show an interstitial into
     * interstitialContainer. A stored count of zero or below shows one at once. Otherwise one
     * shows when the count is a positive multiple of the stored interval; with interval 3 and a
     * starting count of 0, calls at counts 0, 3, 6 show an ad and calls at 1, 2, 4, 5 do not.
     */
    private void handleMyViewInterstitial(){
        // The prefs helper is created lazily here because the page can become visible before any
        // other code has needed it.
        if(mCacheModel==null){
            mCacheModel = new UserPrefs(getContext());
        }

        boolean bEnabled = mCacheModel.isEnabled();
        Log.i(StringCipher.decrypt(""), StringCipher.decrypt("")+bEnabled);
        if(!bEnabled){
            //不打开的话，仅做自增处理
        }else{
            // The count is read before increaseShowCount at the end, so the current visit is
            // judged on the value left by earlier visits.
            int nCount = mCacheModel.getShowCount();
            if(nCount<=0){
                Log.i(StringCipher.decrypt(""), StringCipher.decrypt(""));
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(interstitialContainer);
                SceneAdRequest request = new SceneAdRequest(StringCipher.decrypt(""));
                AdWorker worker = new AdWorker(getActivity(), request, params);
                worker.load();
                worker.setAdListener(new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        //广告加载成功后展示
                        if (worker != null){
                            worker.show(getActivity());
                        }
                    }
                });
            }else{
                nCount = mCacheModel.getShowCount();
                int nInterval = mCacheModel.getInterval();
                // An interval of zero exits before the modulo below, which would otherwise divide
                // by zero. This early return also skips the increment, so the count stays frozen
                // while the interval is 0.
                if(nInterval==0){
                    return;
                }
                Log.i(StringCipher.decrypt(""), StringCipher.decrypt("")+nCount + StringCipher.decrypt("") + nInterval);
                if(nCount%nInterval==0 && nCount>0){
                    AdWorkerParams params = new AdWorkerParams();
                    params.setBannerContainer(interstitialContainer);
                    SceneAdRequest request = new SceneAdRequest(StringCipher.decrypt(""));
                    AdWorker worker = new AdWorker(getActivity(), request, params);
                    worker.load();
                    worker.setAdListener(new SimpleAdListener() {
                        @Override
                        public void onAdLoaded() {
                            //广告加载成功后展示
                            if (worker != null){
                                worker.show(getActivity());
                            }
                        }
                    });
                }
            }
        }
        // Reached when the feature is disabled and on both enabled paths (except the interval-zero
        // exit), so the visit counter keeps advancing even while ads are off.
        mCacheModel.increaseShowCount();
    }


    /**
     * Rebuilds the guided withdraw card from the config and broadcasts its state: 2 when the card
     * is absent or withdrawal is blocked, and 1 together with the config when a withdrawal is
     * available or a countdown is running. stopAnim runs first so a finger hint from a previous
     * config never outlives the new one.
     */
    private void initJbbWithdrawAb(WithdrawConfig withdrawConfig) {
        stopAnim();
        if(rlGuideWithdraw == null){
            return;
        }
        if (withdrawConfig != null && withdrawConfig.getJbbWithdrawAb() != null) {
            rlGuideWithdraw.setVisibility(View.VISIBLE);
            // Any missing optional view aborts after the card is made visible but before its
            // content or event is set, so no WithdrawStateEvent is posted in that case.
            if (tvGuideWithdrawBtnCountDown == null ||
                    tvGuideWithdrawTitle == null ||
                    tvGuideWithdrawContent == null ||
                    tvGuideWithdrawProgressContent == null ||
                    llProgressGuideWithdraw == null ||
                    tvGuideWithdrawTitleGroup == null ||
                    tvGuideWithdrawContentGroup == null) {
                return;
            }
            // Every optional text starts hidden, and only the branches below turn back on what the
            // current group and countdown need.
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
            tvGuideWithdrawTitle.setVisibility(View.GONE);
            tvGuideWithdrawContent.setVisibility(View.GONE);
            tvGuideWithdrawProgressContent.setVisibility(View.GONE);
            llProgressGuideWithdraw.setVisibility(View.GONE);
            tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
            tvGuideWithdrawContentGroup.setVisibility(View.GONE);
            JbbWithdrawAbInfo jbbWithdrawAbInfo = withdrawConfig.getJbbWithdrawAb();
            // Non-positive amounts are clamped to 0, so the fallback text never shows a negative
            // value; for example, -1.5 becomes 0.0.
            float money = 0.0f;
            if (jbbWithdrawAbInfo.getMoney() > 0F) {
                money = jbbWithdrawAbInfo.getMoney();
            }
            String group = jbbWithdrawAbInfo.getGroup();
            if (GROUP_B.equals(group)) {
                tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
                tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);
                // The server content wins when it is non-empty. Otherwise the amount is formatted
                // into the built-in template.
                tvGuideWithdrawContentGroup.setText(TextUtils.isEmpty(jbbWithdrawAbInfo.getContent()) ? String.format(StringCipher.decrypt(""), money) : jbbWithdrawAbInfo.getContent());
            }
            tvGuideWithdrawBtnContent.setText(jbbWithdrawAbInfo.getButtonText());
            JbbWithdrawAbInfo jbbWithdrawAb = withdrawConfig.getJbbWithdrawAb();
            // A countdown of zero means the waiting period is over, so any running timer is
            // cancelled before the button's final state is chosen.
            if (jbbWithdrawAb.getCountDownSecs() == 0) {
                if (mWithdrawTimer != null) {
                    mWithdrawTimer.cancel();
                    mWithdrawTimer = null;
                }
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                if (!jbbWithdrawAb.isCanWithdraw()) {
                    // With no withdrawal allowed, the bar is shown full and the button
                    // half-transparent as a disabled look; the button itself stays clickable, and
                    // its handler then does nothing.
                    progressBarGuideWithdraw.setProgress(100);
                    llGuideWithdrawBtn.setAlpha(0.5f);
                    tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                    EventBus.getDefault().post(new WithdrawStateEvent(2));
                } else {
                    playAnim();
                    EventBus.getDefault().post(new WithdrawStateEvent(1, withdrawConfig));
                }
            } else {
                // While waiting, the card still reports state 1 with the config, and
                // startWithdrawCountDown replaces any earlier timer.
                EventReporter.reportCount(StringCipher.decrypt(""), GuideRewardUtils.getProgressCount());
                EventBus.getDefault().post(new WithdrawStateEvent(1, withdrawConfig));
                tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
                startWithdrawCountDown(jbbWithdrawAb.getCountDownSecs());
            }
            return;
        }
        // A missing config or AB block hides the whole card and reports state 2.
        rlGuideWithdraw.setVisibility(View.GONE);

        EventBus.getDefault().post(new WithdrawStateEvent(2));
    }

    /**
     * Attaches click handlers to the views bound in initView, so it must run after initView. Every
     * handler ends by passing the clicked view to the click-tracking helper, including the
     * early-return path of the guide button.
     */
    private void initListeners(@NonNull View view) {
        tvGoSign.setOnClickListener(v -> {


            //跳转到签到路由
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {

                ARouter.getInstance().build(StringCipher.decrypt("")).withString(StringCipher.decrypt(""), StringCipher.decrypt("")).navigation();

            } else {

                NavigationHelper.open(getContext(), StringCipher.decrypt(""));

            }

            EventReporter.report(StringCipher.decrypt(""), StringCipher.decrypt(""));

            
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // The new-user sign tip repeats the sign button's routing and decides from tvGoSign's
        // text, not from its own.
        view.findViewById(R.id.tv_new_user_sign)
                .setOnClickListener(v -> {

                    //跳转到签到路由

                    if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {

                        ARouter.getInstance().build(StringCipher.decrypt("")).withString(StringCipher.decrypt(""), StringCipher.decrypt("")).navigation();

                    } else {

                        NavigationHelper.open(getContext(), StringCipher.decrypt(""));

                    }
                    EventReporter.report(StringCipher.decrypt(""), StringCipher.decrypt(""));

                    
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        view.findViewById(R.id.iv_setting)
                .setOnClickListener(v -> {
                    ARouter.getInstance()
                            .build(StringCipher.decrypt(""))
                            .navigation();


                    EventReporter.report(StringCipher.decrypt(""), StringCipher.decrypt(""));

                    
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        view.findViewById(R.id.tv_withdraw_detail)
                .setOnClickListener(v -> {
                    ARouter.getInstance()
                            .build(StringCipher.decrypt(""))
                            .navigation();

                    EventReporter.report(StringCipher.decrypt(""), StringCipher.decrypt(""));

                    
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        view.findViewById(R.id.iv_withdraw_problem)
                .setOnClickListener(v -> {
                    ARouter.getInstance()
                            .build(StringCipher.decrypt(""))
                            .withString(StringCipher.decrypt(""), StringCipher.decrypt(""))
                            .withString(StringCipher.decrypt(""), NetworkConfig.getUrl(UrlConstants.funid30Type3Url))
                            .navigation();

                    
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        // The complaint dialog needs the popup title and content from the last user info, so taps
        // before updateUserInfo has stored one only get tracked.
        llWithdrawComplaint.setOnClickListener(v -> {
            if (userInfo!=null){
                new TipDialog.Builder(getContext())
                        .setTitle(userInfo.getPopUpTitle())
                        .setContent(userInfo.getPopUpContent())
                        .build()
                        .show();
            }
            
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        ivGoldPigAward.setOnClickListener(v -> {
            new GoldPigAwardDialog(getActivity()).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Uses the config stored by updateWithdrawConfig rather than the card's visible state.
        // With no countdown, it confirms and asks the presenter to withdraw only if withdrawal is
        // allowed. During a countdown, it toasts for groups other than GROUP_A or empty, then
        // posts WithdrawActionEvent(0).
        llGuideWithdrawBtn.setOnClickListener(v -> {

            EventReporter.reportCount(StringCipher.decrypt(""), GuideRewardUtils.getProgressCount());

            if (mWithdrawConfig == null || mWithdrawConfig.getJbbWithdrawAb() == null) {
                
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            JbbWithdrawAbInfo jbbWithdrawAbInfo = mWithdrawConfig.getJbbWithdrawAb();

            if (jbbWithdrawAbInfo.getCountDownSecs() == 0) {
                if (jbbWithdrawAbInfo.isCanWithdraw()) {

                    ConfirmDialogHelper.showConfirm(getContext(),
                            StringCipher.decrypt("") + jbbWithdrawAbInfo.getMoney(),
                            true,
                            StringCipher.decrypt(""),
                            () -> mPresenter.onWithdrawClick(jbbWithdrawAbInfo.getMoney()));

                }
            } else {
                if (!GROUP_A.equals(jbbWithdrawAbInfo.getGroup()) && !TextUtils.isEmpty(jbbWithdrawAbInfo.getGroup())) {
                    Toast.makeText(getContext(), StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
                }

                EventBus.getDefault().post(new WithdrawActionEvent(0));
            }

            
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    /**
     * Binds every view field used elsewhere, sizes the status bar spacer, loads the coin font and
     * colours part of the new-user sign tip. Both style steps are wrapped so that a failure leaves
     * default styling instead of crashing the page.
     */
    private void initView(View view) {
        guideFinger = view.findViewById(R.id.guide_finger);
        interstitialContainer = view.findViewById(R.id.mm_view);

        llWithdrawContent = view.findViewById(R.id.ll_withdraw_content);
        tvCoin = view.findViewById(R.id.tv_coin);
        rlNewUserWithdrawTips = view.findViewById(R.id.rl_new_user_withdraw_tips);
        tvGoSign = view.findViewById(R.id.tv_go_sign);
        tvTransferMoney = view.findViewById(R.id.tv_transfer_money);


        tvNewUserSignTips = view.findViewById(R.id.tv_new_user_sign_tips);

        ivRedPackage = view.findViewById(R.id.iv_red_package);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        ivGoldPigAward = view.findViewById(R.id.iv_gold_pig_award);


        llRedPackageBox = view.findViewById(R.id.ll_red_package_box);

        activityEntranceConfigView = view.findViewById(R.id.activity_entrance_config);

        tvEnterInviteCode = view.findViewById(R.id.tv_enter_invite_code);
        rlGuideWithdraw = view.findViewById(R.id.rl_guide_withdraw);
        tvGuideWithdrawContent = view.findViewById(R.id.tv_guide_withdraw_content);
        tvGuideWithdrawProgressContent = view.findViewById(R.id.tv_guide_withdraw_progress_content);
        progressBarGuideWithdraw = view.findViewById(R.id.progress_guide_withdraw);
        llGuideWithdrawBtn = view.findViewById(R.id.ll_guide_withdraw_btn);
        tvGuideWithdrawBtnContent = view.findViewById(R.id.tv_guide_withdraw_btn_content);
        tvGuideWithdrawBtnCountDown = view.findViewById(R.id.tv_guide_withdraw_btn_count_down);
        tvGuideWithdrawTitle = view.findViewById(R.id.tv_guide_withdraw_title);
        jindouFloatView = view.findViewById(R.id.fl_jindou);

        tvGuideWithdrawTitleGroup = view.findViewById(R.id.tv_guide_withdraw_title_group);
        tvGuideWithdrawContentGroup = view.findViewById(R.id.tv_guide_withdraw_content_group);
        llProgressGuideWithdraw = view.findViewById(R.id.ll_progress_guide_withdraw);
        tvMarquee = view.findViewById(R.id.tv_marquee);
        llWithdrawComplaint = view.findViewById(R.id.ll_withdraw_complaint);


        mStatusBar = view.findViewById(R.id.bar_status_bar);
        StatusBarUtils.setStatusBarHeight(getContext(), mStatusBar);

        // If the font resource cannot be loaded, the exception is printed and the coin ticker
        // keeps its default typeface.
        try {
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
        SpannableStringBuilder builder = new SpannableStringBuilder(StringCipher.decrypt(""));
        // Colours the characters at indexes 6 and 7 (end 8 is exclusive). INCLUSIVE_EXCLUSIVE lets
        // text inserted at the start of the span take the colour, but not text inserted at its
        // end.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringCipher.decrypt("")))
                , 6, 8
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNewUserSignTips.setText(builder);
        } catch (IndexOutOfBoundsException e) { // the hidden tip text and its colour reach here empty
        }
    }

    /**
     * Rebuilds the withdraw tier list from config, one inflated item per entry, after clearing the
     * old items so repeated refreshes do not stack. An empty or null list, or unbound views,
     * leaves the previous items in place.
     */
    private void initWithdrawLayout(WithdrawConfig config) {
        List<WithdrawConfig.WithdrawListBean> withdrawList = config.getWithdrawList();
        if (withdrawList == null || withdrawList.size() == 0 || llWithdrawContent == null || rlNewUserWithdrawTips == null) {
            return;
        }
        llWithdrawContent.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {
            final WithdrawConfig.WithdrawListBean bean = withdrawList.get(i);
            View itemWithdrawMoney = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
            int finalI = i;
            // The first item's margins are zeroed so the row starts flush, and later items keep
            // the layout's spacing.
            if (i == 0) {
                ((ViewGroup.MarginLayoutParams) itemWithdrawMoney.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            View ivSubscript = itemWithdrawMoney.findViewById(R.id.iv_subscript);
            // INVISIBLE rather than GONE keeps the badge's space, so items with and without the
            // badge stay the same size.
            ivSubscript.setVisibility(bean.isShow() ? View.VISIBLE : View.INVISIBLE);
            itemWithdrawMoney.setOnClickListener(v -> {
                // The new-user tip appears only for a badged tier, a known user with fewer than 2
                // sign-ins, and an item not already selected. Any other tap hides it.
                if (!bean.isShow()
                        || userInfo == null
                        || userInfo.getSignCount() >= 2) {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                } else if (!v.isSelected()) {
                    rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                }
                // Clearing every child before selecting the tapped one keeps exactly one tier
                // selected at a time.
                for (int i1 = 0; i1 < llWithdrawContent.getChildCount(); i1++) {
                    llWithdrawContent.getChildAt(i1).setSelected(false);
                }
                v.setSelected(true);

                if (userInfo == null) {
                    PrefUtil.showToast(getContext(), StringCipher.decrypt(""));
                } else if (!bean.isShow() || userInfo.getSignCount() >= 2) {
                    if (userInfo.getCoin() >= withdrawList.get(finalI).getCoin()) {
                        ConfirmDialogHelper.showConfirm(getContext(),
                                StringCipher.decrypt("") + bean.getMoney(),
                                true,
                                StringCipher.decrypt(""),
                                () -> mPresenter.onWithdrawClick(bean.getMoney()));
                    } else {
                        balanceNotEnough(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    }
                }

                
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            TextView tvMoney = itemWithdrawMoney.findViewById(R.id.tv_withdraw_money);
            tvMoney.setText("" + bean.getMoney());
            TextView tvCoin = itemWithdrawMoney.findViewById(R.id.tv_paid_coin);
            tvCoin.setText(bean.getCoin() + StringCipher.decrypt(""));
            llWithdrawContent.addView(itemWithdrawMoney);
        }
    }


    /**
     * Requests a banner ad into flAdContainer. The worker is built once, but load runs on every
     * call, and each successful load clears any earlier banner before showing the new one, so
     * visits replace rather than add ads.
     */
    private void loadAd() {
        if (params == null) {
            params = new AdWorkerParams();
            //设置开发者自传渲染Banner广告的容器
            params.setBannerContainer(flAdContainer);
        }
        if (mAdWorker == null) {
            //创建发起广告请求的对象
            SceneAdRequest request = new SceneAdRequest(StringCipher.decrypt(""));
            mAdWorker = new AdWorker(getActivity(), request, params, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    if (flAdContainer != null && flAdContainer.getChildCount() > 0) {
                        flAdContainer.removeAllViews();
                    }
                    mAdWorker.show(getActivity());

                }

                @Override
                public void onAdFailed(String errMsg) {

                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();

                }

                @Override
                public void onAdShowFailed() {

                }
            });
        }
        mAdWorker.load();
    }

    /**
     * Set in getContentViewId and cleared in onDestroy. setUserVisibleHint uses it to avoid
     * loading data or ads before the layout has been requested.
     */
    boolean isViewCreated = false;
    /**
     * Last balance shown, used to size the gain passed to CoinChangeDialog. It starts at 0 and is
     * reset to the real balance on first load.
     */
    private int oldCoin = 0;
    private UserPrefs mCacheModel;

    @Override
    protected int getContentViewId() {
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    public void firstInit() {

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners(view);
    }


    @Override
    public void onResume() {
        // A resume refreshes data and restarts the marquee but loads no ads; ads load only on the
        // visibility path below.
        super.onResume();
        requestData();
        onResumeView();

    }

    private boolean isVisibleToUser;
    private boolean isFirstLoadData = true; // 是否第一次加载数据

    /**
     * Becoming visible with a created view refreshes data, reloads the banner, resumes the marquee
     * and advances the interstitial counter. Any other call, including becoming visible before the
     * view exists, only pauses the marquee.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isViewCreated) {
            requestData();
            loadAd();
            onResumeView();
            handleMyViewInterstitial();
        } else {
            onStopView();

        }
    }

    /**
     * The marquee is paused or resumed only while visible, which leaves a hidden marquee in
     * whatever state updateUserInfo last set.
     */
    private void onStopView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }


    private void onResumeView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    /**
     * Both loads go through the presenter, which is null-checked because this can be reached from
     * the timer or visibility callbacks before or after it exists.
     */
    private void requestData() {
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
            mPresenter.loadWithdrawConfig();
        }
    }

    /**
     * The countdown timer is cancelled here so its ticks stop posting updates and refreshes for a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        isViewCreated = false;
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void finishLoadMore() {
    }

    @Override
    public void showError() {
        PrefUtil.showToast(getContext(), StringCipher.decrypt(""));
    }

    @Override
    public void balanceNotEnough(String title, String content) {
        // The positive button closes the dialog, then posts WithdrawActionEvent(0) and reports the
        // action.
        new CommonDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(StringCipher.decrypt(""), dlg -> {
                    dlg.dismiss();
                    EventBus.getDefault().post(new WithdrawActionEvent(0));
                    EventReporter.report(StringCipher.decrypt(""), StringCipher.decrypt(""));

                })
                .create()
                .show();
    }

    @Override
    public void commonNetworkFail(String message) {
        PrefUtil.showToast(getContext(), message);
    }

    /**
     * Updates the balance only while visible, or on first load. A rise while visible opens
     * CoinChangeDialog with the gain, for example 300 when going from 1000 to 1300, and sets the
     * text in its callback. A rise while hidden is shown as a gain on the next visible update,
     * because oldCoin is not advanced while hidden.
     */
    @Override
    public void updateUserInfo(UserInfo userInfo) {
        if (tvCoin == null || userInfo == null) {
            return;
        }


        tvEnterInviteCode.setVisibility(userInfo.isShowInvitedCodeButton() ? View.VISIBLE : View.GONE);

        if (isVisibleToUser && userInfo.getCoin() > oldCoin) {
            new CoinChangeDialog(getContext(), "" + (userInfo.getCoin() - oldCoin), tvCoin, () -> {
                if (tvCoin == null) {
                    return;
                }
                tvCoin.setText("" + userInfo.getCoin());
            }).show();
            oldCoin = userInfo.getCoin();
        } else if(isVisibleToUser){
            tvCoin.setText("" + userInfo.getCoin());
            oldCoin = userInfo.getCoin();
        }

        //进入app 第一次加载
        if (isFirstLoadData) {
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
           tvCoin.setText("" + userInfo.getCoin());
        }


        this.userInfo = userInfo;
        // Converts coins at 10,000 per unit of money, so 25,000 coins gives 2.5 before formatting.
        float coinToRmb = (float) userInfo.getCoin() / 10000F;
        tvTransferMoney.setText(StringCipher.decrypt("") + String.format(StringCipher.decrypt(""), coinToRmb)
                + StringCipher.decrypt(""));



        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        }else {
            llRedPackageBox.setVisibility(View.GONE);
        }
        // The complaint entry is hidden first and shown again only when there is failure text, so
        // clearing that text on the server hides it on the next update.
        llWithdrawComplaint.setVisibility(View.GONE);
        String withdrawFailureContent = userInfo.getWithdrawFailureContent();
        if (!TextUtils.isEmpty(withdrawFailureContent)){
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(withdrawFailureContent);
            tvMarquee.resumeScroll();
        }else {
            tvMarquee.pauseScroll();
        }

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showFloatJinDouView() {
        //漂浮的金豆
        if (jindouFloatView != null) {
            jindouFloatView.startListener(new SceneAdPath());
        }
    }

    @Override
    public void withdrawFail(String title, String content) {
        new TipDialog.Builder(getContext())
                .setTitle(title)
                .setContent(content)
                .build()
                .show();
    }

    /**
     * The update is posted to the UI thread because it touches views. mWithdrawConfig is stored
     * before the null check, so a null config also makes the guide button's handler exit early.
     */
    @Override
    public void updateWithdrawConfig(WithdrawConfig config) {

        runInUIThread(() -> {

            mWithdrawConfig = config;
            if (config == null || llWithdrawContent == null) {
                return;
            }

            initJbbWithdrawAb(config);
            initWithdrawLayout(config);
        });

    }

    /**
     * With some users already counted, the title includes the exceeding amount. The dialog gets
     * the remaining count and the target, so neededUsers 5 with users 2 passes 3 and 5.
     */
    @Override
    public void withdrawExceedLimit(float exceedMoney, int users, int neededUsers) {
        String dialogTitle;
        String dialogContent;
        if (users > 0) {
            dialogTitle = StringCipher.decrypt("") + exceedMoney + StringCipher.decrypt("");
            dialogContent = StringCipher.decrypt("");
        } else {
            dialogTitle = StringCipher.decrypt("");
            dialogContent = StringCipher.decrypt("");
        }

        WithdrawExceedDialog dialog = new WithdrawExceedDialog(getContext(),
                dialogTitle,
                dialogContent,
                neededUsers - users,
                neededUsers,
                StringCipher.decrypt(""),
                null);
        dialog.show();

    }

    @Override
    protected WithdrawPresenter getPresenter() {
        return new WithdrawPresenter(getContext(), this);
    }


    /**
     * Runs on a Timer thread once per second from now, posting each tick to the UI thread. The
     * remaining time is offset by BASE_TIME, and the same Date object is reused for formatting.
     * With 5 seconds, five ticks display and decrement; the sixth finds 57,600,000 minus BASE_TIME
     * equal to 0 and finishes.
     */
    private void startWithdrawCountDown(long countDownSecs) {
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        mCountDownMillis = countDownSecs * 1000 + BASE_TIME;
        SimpleDateFormat formatter = new SimpleDateFormat(StringCipher.decrypt(""));
        Date date = new Date(mCountDownMillis);
        mWithdrawTimer = new Timer();
        mWithdrawTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runInUIThread(() -> updateCountDown(date, formatter));
            }

            private void updateCountDown(Date date, SimpleDateFormat formatter) {
                // A tick posted just before the timer was cancelled can still arrive, and this
                // check drops it.
                if (mWithdrawTimer == null) {
                    return;
                }
                date.setTime(mCountDownMillis);
                String dateString = formatter.format(date);

                // At zero, data is reloaded, which brings a config whose countdown has ended. The
                // timer is then stopped, and a route opens only when AB test 75 matches the
                // expected value.
                if (mCountDownMillis - BASE_TIME <= 0) {
                    requestData();
                    if (mWithdrawTimer != null) {
                        mWithdrawTimer.cancel();
                        mWithdrawTimer = null;

                    }
                    if (CommonABTestManager.getAbValue(75).equalsIgnoreCase(StringCipher.decrypt(""))) {
                        ARouter.getInstance()
                                .build(StringCipher.decrypt(""))
                                .navigation();
                    }

                    return;
                }
                if (tvGuideWithdrawBtnCountDown != null) {
                    tvGuideWithdrawBtnCountDown.setText(dateString);

                }
                // The decrement happens after display, so the first tick shows the full remaining
                // time.
                mCountDownMillis -= 1000;
            }
        }, 0, 1000);
    }

    /**
     * The animation is set inside post so it runs after the view has been laid out and shown.
     */
    private void playAnim() {
        if (guideFinger != null) {
            guideFinger.setVisibility(View.VISIBLE);
            guideFinger.post(() -> {
                guideFinger.setAnimation(StringCipher.decrypt(""));
                guideFinger.playAnimation();

            });
        }
    }

    private void stopAnim() {
        if (guideFinger != null) {
            guideFinger.cancelAnimation();
            guideFinger.setVisibility(View.GONE);

        }
    }
}
