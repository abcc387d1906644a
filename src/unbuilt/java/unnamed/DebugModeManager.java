/*
 * Listens for four broadcast actions through a singleton that keeps the context returned by
 * ContextUtils. register installs the receiver at most once, guarded by the registered flag. The
 * receiver reports each broadcast to PushAutoTrackHelper, logs the action, and sets the static
 * field u172c.ᜬ to true or false for the debug-on and debug-off actions. unregister removes the
 * receiver and clears the flag so register can install it again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xiaomi.analytics.common.u172c;

/**
 * 通过广播来控制debug日志
 * 有两个开关：debug，staging
 *
 */
public final class DebugModeManager {

    private static final String TAG = "Debugger";
    private static final String DEBUG_ON_ACTION = "com.xiaomi.analytics.intent.DEBUG_ON";
    private static final String DEBUG_OFF_ACTION = "com.xiaomi.analytics.intent.DEBUG_OFF";
    private static final String STAGING_ON_ACTION = "com.xiaomi.analytics.intent.STAGING_ON";
    private static final String STAGING_OFF_ACTION = "com.xiaomi.analytics.intent.STAGING_OFF";
    public static boolean debugOn = false;

    //避免多线程的问题
    private volatile boolean registered = false;

    private Context context;

    /**
     * 接收的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // The tracking call runs even for a null intent. Only the action handling is skipped.
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            Log.d(u172c.ᜬ(TAG), "action = " + action);
            if (DEBUG_ON_ACTION.equals(action)) {
                u172c.ᜬ = true;
            } else if (DEBUG_OFF_ACTION.equals(action)) {
                u172c.ᜬ = false;
            } else if (STAGING_ON_ACTION.equals(action)) {
            } else if (STAGING_OFF_ACTION.equals(action)) {
            }
        }
    };

    private DebugModeManager(Context context) {
        this.context = ContextUtils.getApplicationContext(context);
    }

    private static volatile DebugModeManager instance;

    /**
     * 取消广播注册，
     */
    private void unregister() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so this
        // must follow register.
        context.unregisterReceiver(receiver);
        registered = false;
    }

    /**
     * 获得DebugModeManager 单例
     *
     * @param context Context
     * @return DebugModeManager
     */
    public static synchronized DebugModeManager getInstance(Context context) {
        // The method is synchronized, so concurrent first calls build one instance. Later calls
        // ignore their context argument.
        if (instance == null) {
            instance = new DebugModeManager(context);
        }
        return instance;
    }

    /***
     * 进行广播的注册
     */
    public final void register() {
        // Returning early avoids registering the same receiver twice for the same filter.
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(DEBUG_ON_ACTION);
        filter.addAction(DEBUG_OFF_ACTION);
        filter.addAction(STAGING_ON_ACTION);
        filter.addAction(STAGING_OFF_ACTION);
        context.registerReceiver(receiver, filter);
    }
}
