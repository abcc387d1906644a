/*
 * Base activity for screens that close themselves when the user opens the recent-apps view.
 * onCreate drops the title bar, inflates the subclass's layout, registers a receiver for the
 * system-dialog-close broadcast and only then calls init; onDestroy unregisters that receiver. The
 * receiver finishes the activity, and from API 21 removes its task, when the broadcast's reason is
 * the recent-apps value. It also caps enlarged font scales and offers helpers for the app label
 * and for sending every tracked activity's task to the back.
 */
package com.quavafen.toolwidget.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public abstract class BaseOutSideActivity extends AppCompatActivity {

    /**
     * Acts only when the action is ACTION_CLOSE_SYSTEM_DIALOGS, the reason extra equals
     * recentAppsValue and mNeedRecentFinishActivity is set; a missing action or reason, or any
     * other pair, is ignored.
     */
    class RecentAppReceiver extends BroadcastReceiver {

        final String reasonKey = "reason";
        final String recentAppsValue = "recentapps";

        RecentAppReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            String reason = intent.getStringExtra(reasonKey);
            if (action != null && reason != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                        && reason.equals(recentAppsValue)) {
                    if (mNeedRecentFinishActivity) {
                        finishActivity();
                    }
                }
            }
        }
    }

    private RecentAppReceiver mRecentAppReceiver = new RecentAppReceiver();

    /**
     * Gate read by the receiver; it starts true, so the recent-apps broadcast finishes this
     * activity.
     */
    private boolean mNeedRecentFinishActivity = true;

    /**
     * 子类初始化方法
     */
    public abstract void init(@Nullable Bundle savedInstanceState);

    /**
     * 子类布局id
     */
    public abstract int getLayoutId();

    public void finishActivity() {
        // Skips activities already finishing or destroyed, so a repeated broadcast does not finish
        // twice; from API 21 finishAndRemoveTask also drops the task from the recents list.
        if (!isDestroyed() && !isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the launcher label of this package, or an empty string if the package lookup fails
     * or yields no application info.
     */
    protected String getAppName(){
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    return applicationInfo.loadLabel(packageManager).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        float fontScale = configuration.fontScale;
        // A system font scale above 1.0 is replaced by 1.15 on a fresh default configuration, so
        // other settings also reset to defaults; e.g. 1.3 becomes 1.15 while 0.85 is left as is.
        // Because 1.15 is itself above 1.0, every later call repeats the update.
        if (fontScale > 1.0) {
            configuration = new Configuration();
            configuration.setToDefaults();
            configuration.fontScale = 1.15f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }


    public void moveAllTaskToBack() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (CollectionUtils.isNotEmpty(activityList)) {
            for (Activity activity : activityList) {
                if (activity != null) {
                    // Passing true moves the task to the back even when this activity is not its
                    // root.
                    activity.moveTaskToBack(true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = getLayoutId();
        // A layout id of -1 skips inflation, leaving the subclass to set its own content in init.
        if (layoutId != -1) {
            setContentView(layoutId);
        }
        // 注册系统弹窗关闭广播，按下最近任务键时关闭页面
        IntentFilter closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mRecentAppReceiver, closeDialogFilter);

        // init runs last so subclasses see the inflated layout and an already registered receiver.
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(mRecentAppReceiver);
    }
}
