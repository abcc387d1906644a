package c.x.s.ig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.x.sdk.common.R;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

import unnamed.AdSlotConfig;
import unnamed.GuideStorage;
import unnamed.InsideGuideManager;
import unnamed.StatisticsEventBuilder;

/**
 * App 内引导安装 Activity
 */
public final class InsideGuideInstallActivity extends BaseActivity {

    private static final String EXTRA_APK_PATH =StringCipher.decrypt("");
    private static final String EXTRA_SOURCE = StringCipher.decrypt("");

    private static final long COUNTDOWN_MILLIS = 3000;

    private String apkPath;
    private String sourceId;

    private TextView countTimerView;
    private ImageView closeView;

    /**
     * 倒计时
     */
    private InstallCountdownTimer countDownTimer;

    /**
     * 该页面是否已经被销毁
     */
    private boolean destroyed = false;


    public static void guideInstallApp(Context context, String apkPath, String source) {
        Intent intent = new Intent(context, InsideGuideInstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_APK_PATH, apkPath);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_install);

        destroyed = false;

        Intent intent = getIntent();
        if (intent != null) {
            apkPath = intent.getStringExtra(EXTRA_APK_PATH);
            sourceId = intent.getStringExtra(EXTRA_SOURCE);
        }
        countTimerView = findViewById(R.id.countTimer_tv);
        closeView = findViewById(R.id.close_iv);

        ImageView imgView = findViewById(R.id.image_iv);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (apkPath != null && !apkPath.trim().equals("")) {
                    try {
                        AppUtils.gotoInstall(InsideGuideInstallActivity.this, new File(apkPath));
                    } catch (Exception e) {
                        LogUtils.loge(InsideGuideInstallActivity.class.getSimpleName(), e);
                    }
                }

                InsideGuideManager manager = InsideGuideManager.getInstance(InsideGuideInstallActivity.this);
                InsideGuideDetail detail = manager.check();
                manager.guideAttribution(detail);
                AdSlotConfig config = manager.getGuideConfig();
                if (config != null) {
                    config.setTitle(sourceId);
                }

                StatisticsEventBuilder.create()
                        .withContent(StringCipher.decrypt(""))
                        .withName(manager.getSelectedPackageName())
                        .report();

                destroyed = true;
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Glide.with(this).load(GuideStorage.getGuideImage(this)).into(imgView);

        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    private void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new InstallCountdownTimer(COUNTDOWN_MILLIS, 1000);
        }
        countDownTimer.cancel();
        countTimerView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.GONE);
        countDownTimer.start();
    }

    private class InstallCountdownTimer extends CountDownTimer {

        public InstallCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!destroyed) {
                countTimerView.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!destroyed) {
                countTimerView.setText(millisUntilFinished / 1000 + StringCipher.decrypt(""));
            }
        }
    }
}
