package com.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ALIVE2." + ScreenStateMonitor.class.getSimpleName();
    private final ScreenStateMonitor monitor;

    public ScreenBroadcastReceiver(ScreenStateMonitor monitorParam) {
        this.monitor = monitorParam;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A null intent or an empty action becomes "NA", which matches no case, so the switch
        // never sees null and the broadcast is ignored.
        String string = intent == null ? null : intent.getAction();
        if (TextUtils.isEmpty(string)) {
            string = "NA";
        }
        switch (string) {
            // Unlocking implies the screen is on, so both flags are set here.
            case "android.intent.action.USER_PRESENT": {
                this.monitor.screenUnlocked = true;
                this.monitor.screenOn = true;
                this.monitor.handler.sendEmptyMessage(ScreenStateMonitor.MSG_USER_PRESENT);
                break;
            }
            case "android.intent.action.SCREEN_OFF": {
                this.monitor.screenUnlocked = false;
                this.monitor.screenOn = false;
                this.monitor.handler.sendEmptyMessage(ScreenStateMonitor.MSG_SCREEN_OFF);
                break;
            }
            // Screen on does not imply unlocked, because the keyguard may still be showing, so
            // only screenOn changes.
            case "android.intent.action.SCREEN_ON": {
                this.monitor.handler.sendEmptyMessage(ScreenStateMonitor.MSG_SCREEN_ON);
                this.monitor.screenOn = true;
                break;
            }
            default:
                break;
        }
    }
}
