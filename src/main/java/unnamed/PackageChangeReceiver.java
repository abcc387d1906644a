/*
 * Listens for two package broadcast actions. On a background thread it launches the package named
 * in the intent's data, but only when that package equals the one InsideGuideManager has selected
 * and the guide config has a non-empty title. Before launching, it reports a statistics event
 * carrying the package name and that title.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import c.x.s.InsideGuideService;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

final class PackageChangeReceiver extends BroadcastReceiver {

    private static final String logTag = InsideGuideService.TAG;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tracking helper is called before any filtering, so it sees every delivered intent,
        // including ones ignored below.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        if (action.equals(com.zensaza.app.u525.ᜬ(""))
                || action.equals(com.zensaza.app.u525.ᜬ(""))) {
            LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));
            // onReceive runs on the main thread, so the lookup, report and launch are handed to
            // ThreadUtils.runOnBackground; a missing context or data stops here, after the log
            // line.
            if (context == null || intent.getData() == null) return;
            ThreadUtils.runOnBackground(new LaunchTask(context, intent));
        }
    }

    /**
     * register broadcast
     */
    void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(com.zensaza.app.u525.ᜬ(""));
        intentFilter.addAction(com.zensaza.app.u525.ᜬ(""));
        intentFilter.addDataScheme(com.zensaza.app.u525.ᜬ(""));
        // Priority only orders receivers of ordered broadcasts; 1000 places this one high in that
        // order.
        intentFilter.setPriority(1000);
        context.registerReceiver(this, intentFilter);
    }

    /**
     * description: 是否符合拉起条件 检查 -> record -> launch
     */
    static class LaunchTask implements Runnable {

        private final Context context;
        private final Intent intent;

        LaunchTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            // The scheme-specific part of the data URI is taken as the package name; a null part
            // ends the task.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName == null) return;

            InsideGuideManager manager = InsideGuideManager.getInstance(context);
            if (packageName.equals(manager.getSelectedPackageName())) {
                LogUtils.logd(logTag, com.zensaza.app.u525.ᜬ(""));

                AdSlotConfig config = manager.getGuideConfig();
                String title = config == null ? null : config.getTitle();
                // With no config or an empty title nothing is reported and the app is not
                // launched.
                if (TextUtils.isEmpty(title)) return;

                StatisticsEventBuilder.create()
                        .withContent(com.zensaza.app.u525.ᜬ(""))
                        .withName(packageName)
                        .withType(title)
                        .report();
                AppUtils.launchApp(context, packageName);
            }
        }

    }

}
