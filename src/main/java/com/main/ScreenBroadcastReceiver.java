/*
 * Turns the system's screen on, screen off and user-present broadcasts into state updates and
 * handler messages on a shared ScreenStateMonitor. onReceive writes the monitor's screenOn and
 * screenUnlocked flags directly. It then posts the matching MSG_ code to the monitor's main-looper
 * handler, which decides whether listeners are told.
 */
package com.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ALIVE2." + ScreenStateMonitor.class.getSimpleName();
    private final ScreenStateMonitor monitor;

    public ScreenBroadcastReceiver(ScreenStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A null intent or a missing action becomes "NA", because switching on a null String
        // throws NullPointerException; "NA" falls to default and is ignored.
        String action = intent == null ? null : intent.getAction();
        if (TextUtils.isEmpty(action)) {
            action = "NA";
        }
        switch (action) {
            case Intent.ACTION_USER_PRESENT: {
                this.monitor.screenUnlocked = true;
                this.monitor.screenOn = true;
                this.monitor.handler.sendEmptyMessage(ScreenStateMonitor.MSG_USER_PRESENT);
                break;
            }
            case Intent.ACTION_SCREEN_OFF: {
                this.monitor.screenUnlocked = false;
                this.monitor.screenOn = false;
                this.monitor.handler.sendEmptyMessage(ScreenStateMonitor.MSG_SCREEN_OFF);
                break;
            }
            case Intent.ACTION_SCREEN_ON: {
                // Screen on leaves screenUnlocked alone, since the keyguard may still be showing;
                // the unlock arrives separately as ACTION_USER_PRESENT.
                this.monitor.handler.sendEmptyMessage(ScreenStateMonitor.MSG_SCREEN_ON);
                this.monitor.screenOn = true;
                break;
            }
            default:
                break;
        }
    }
}
