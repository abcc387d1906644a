/*
 * Watches screen and lock state for registered listeners and BroadcastReceivers, turning changes
 * into onScreenOn, onScreenOff and onUserPresent calls plus synthetic intents. A singleton built
 * from the application context caches the keyguard and feature state. The first addListener
 * registers a system screen receiver and starts a main-looper polling loop, and removing the last
 * listener stops both. Each WHAT_CHECK tick runs checkScreenState, which compares fresh readings
 * with the cached ones and posts WHAT_SCREEN_ON, WHAT_SCREEN_OFF or WHAT_USER_PRESENT on a change.
 * The handler fans each message out once, using three state flags to drop repeats.
 */
package com.main;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.utils.BaseUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import net.talrolor.AppContext;

import unnamed.ScreenLockHelper;

public class ScreenMonitor {
    private static final String TAG = "ALIVE2." + ScreenMonitor.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static ScreenMonitor sInstance;
    /**
     * Copy-on-write lists let a callback add or remove entries while a dispatch loop iterates,
     * because each loop walks a snapshot.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so polling and every dispatch run on the main thread.
     */
    public ScreenMonitorHandler handler = new ScreenMonitorHandler();
    public KeyguardManager keyguardManager;
    public ScreenBroadcastReceiver screenReceiver;
    /**
     * Cached readings from the previous tick; checkScreenState detects edges by comparing fresh
     * values against these.
     */
    public boolean unlocked;
    public boolean featureEnabled;
    public Context context;
    /**
     * Delay between polling ticks; checkScreenState also treats half of it (250 ms by integer
     * division) as the minimum gap for edge detection.
     */
    public int checkIntervalMs = 500;
    public long checkCounter = 0;
    public static final String EVENT_DETECT_FAIL2 = "ev_scrmnt_dtct_fail2";
    public static final String EVENT_HANDLE_MESSAGE2 = "ev_scrmnt_hdlmsg2";
    public static final String EVENT_DISPATCH = "ev_scrmnt_dlv";
    public static final String EVENT_DETECT = "ev_scrmnt_dtct";
    public static final String EVENT_INVALID = "ev_scrmnt_inv";
    public static final String EVENT_INIT2 = "ev_scrmnt_init2";
    public static final String EVENT_DETECT2 = "ev_scrmnt_dtct2";
    public static final String EVENT_HANDLE_MESSAGE = "ev_scrmnt_hdlmsg";
    public static final String EVENT_DETECT_FAIL = "ev_scrmnt_dtct_fail";
    public static final String EVENT_DETECT_FAIL3 = "ev_scrmnt_dtct_fail3";
    public static final String EVENT_CHECK_PLUGIN_NOT_EXP = "ev_scrmnt_chk_plnexp";
    public static final String EVENT_CHECK_PLUGIN_FINISH = "ev_scrmnt_chk_plfnsh";
    public static final String EVENT_RECEIVE2 = "ev_scrmnt_rcv2";
    public static final int WHAT_CHECK = 1;
    public static final int WHAT_SCREEN_OFF = 2;
    public static final int WHAT_USER_PRESENT = 3;
    public static final int WHAT_SCREEN_ON = 4;
    public static final String EVENT_INIT_FAIL = "ev_scrmnt_init_fail";
    public static final String EVENT_INIT = "ev_scrmnt_init";
    public static final String EVENT_CHECK_PLUGIN_EXP = "ev_scrmnt_chk_plexp";
    private int lastWhat = 0;
    /**
     * Actions of the intents built for direct onReceive calls on registered receivers; they are
     * not system broadcast actions.
     */
    public static final String ACTION_SCREEN_ON = "son";
    public static final String ACTION_SCREEN_OFF = "sof";
    public static final String ACTION_USER_PRESENT = "usp";
    public long lastCheckTime;

    /**
     * Dedup flags that hold the state last dispatched; the handler fires a callback only when a
     * message would change them.
     */
    private boolean screenOnState;
    private boolean screenOffState;
    private boolean userPresentState;
    private long lastDetectTime = 0;
    private long lastCheckTime2 = 0;
    private long lastOffTime = 0;
    private long lastOnTime = 0;
    private long lastFailTime = 0;
    private long lastPollTime =0;

    private ScreenMonitor(Context context) {
        this.context = context;
        try {
            // If the keyguard service cannot be read, the device is assumed unlocked.
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            unlocked = !keyguardManager.isKeyguardLocked();
        } catch (Exception e) {
            unlocked = true;
        }
        featureEnabled = isFeatureEnabled(context);
        // Seeds the dedup flags from current state. With the feature enabled and unlocked all
        // three are true, so a later WHAT_SCREEN_OFF still dispatches (screenOnState is true) but
        // ON and USER_PRESENT do not; with it disabled all are false, so each first message
        // dispatches.
        if (!featureEnabled) {
            screenOnState = false;
            screenOffState = false;
            userPresentState = false;
        } else {
            if (unlocked) {
                screenOnState = true;
                screenOffState = true;
                userPresentState = true;
            } else {
                screenOnState = true;
                screenOffState = true;
                userPresentState = false;
            }
        }
        lastCheckTime = System.currentTimeMillis();
    }

    private void registerScreenReceiver() {
        screenReceiver = new ScreenBroadcastReceiver(this);
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, screenFilter);
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    private boolean isFeatureEnabled(Context context) {
        // Anything other than Boolean.TRUE counts as disabled.
        return ScreenLockHelper.instance.isScreenLockEnabled(context) == Boolean.TRUE;
    }

    /**
     * The cached unlocked and featureEnabled values are not refreshed here, so a change that
     * happened while stopped is reported as an edge on the first tick.
     */
    private void startMonitoring() {
        registerScreenReceiver();
        boolean unlocked = !keyguardManager.isKeyguardLocked();
        if (ScreenLockHelper.instance.isScreenLockEnabled(context) == Boolean.TRUE) {
            if (unlocked) {
                lastWhat = WHAT_USER_PRESENT;
            } else {
                lastWhat = WHAT_SCREEN_ON;
            }
        } else {
            lastWhat = WHAT_SCREEN_OFF;
        }
        // WHAT_CHECK is the polling tick. The handler reposts it every
        // checkIntervalMs, so stopMonitoring must remove it to end the loop.
        handler.sendEmptyMessage(WHAT_CHECK);
    }

    private void stopMonitoring() {
        unregisterScreenReceiver();
        handler.removeMessages(WHAT_CHECK);
    }

    /**
     * Lazily creates the single instance from AppContext.get() on first call.
     */
    public static ScreenMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenMonitor(AppContext.get());
        }
        return sInstance;
    }

    /**
     * Stops monitoring whenever the list is empty afterwards, even if the listener was never
     * added; a repeat stop is harmless because the receiver is unregistered only when non-null.
     */
    public void removeListener(ScreenMonitor.Listener listener, BroadcastReceiver receiver) {
        ScreenLockHelper.instance.initialize();
        listeners.remove(listener);
        receivers.remove(receiver);
        if (listeners.size() < 1) {
            stopMonitoring();
        }
    }

    /**
     * Monitoring starts only on the transition to exactly one listener. The same listener added
     * twice counts twice, so one removal leaves monitoring running.
     */
    public void addListener(ScreenMonitor.Listener listener, BroadcastReceiver receiver) {
        ScreenLockHelper.instance.initialize();
        listeners.add(listener);
        receivers.add(receiver);
        if (listeners.size() == 1) {
            startMonitoring();
        }
    }

    public void checkScreenState() {
        checkCounter++;
        try {
            long now = System.currentTimeMillis();
            boolean isUnlocked;
            try {
                isUnlocked = !keyguardManager.isKeyguardLocked();
            } catch (Exception e) {
                // Falling back to the cached value means a keyguard read failure never produces an
                // edge.
                isUnlocked = unlocked;
            }
            try {
                keyguardManager.isKeyguardLocked();
            } catch (Exception e) {
            }
            boolean isFeatureEnabled = isFeatureEnabled(context);

            int detectCount = 0;
            int detectCount2 = 0;
            // Edges are posted only if at least half an interval passed since the last check.
            // State is cached below either way, so a change seen on a too-early tick is consumed
            // without being posted.
            if (now - lastCheckTime >= checkIntervalMs / 2) {
                if (BaseUtils.instance.isSameValue(this.lastPollTime, TimeUnit.MINUTES.toMillis(5))) {
                    this.lastPollTime = System.currentTimeMillis();
                }
                // The feature switching on posts WHAT_SCREEN_ON, which dispatches onScreenOn.
                if (!featureEnabled && isFeatureEnabled) {
                    handler.sendEmptyMessage(WHAT_SCREEN_ON);
                    detectCount++;
                    detectCount2++;
                }
                // The feature switching off posts WHAT_SCREEN_OFF. Locking again (unlocked going
                // from true to false) posts nothing.
                if (featureEnabled && !isFeatureEnabled) {
                    handler.sendEmptyMessage(WHAT_SCREEN_OFF);
                    detectCount++;
                    detectCount2++;
                }
                // unlocked going from false to true, meaning the keyguard went away, posts
                // user-present.
                if (!unlocked && isUnlocked) {
                    handler.sendEmptyMessage(WHAT_USER_PRESENT);
                    detectCount++;
                    detectCount2++;
                }
                if (featureEnabled != isFeatureEnabled) {
                    detectCount2++;
                }

                if (detectCount == 0 && BaseUtils.instance.isSameValue(this.lastOffTime, TimeUnit.MINUTES.toMillis(5))) {
                    this.lastOffTime = System.currentTimeMillis();
                }
                if (detectCount2 == 0 && BaseUtils.instance.isSameValue(this.lastOnTime, TimeUnit.MINUTES.toMillis(5))) {
                    this.lastOnTime = System.currentTimeMillis();
                }
            } else {
                if (BaseUtils.instance.isSameValue(this.lastFailTime, TimeUnit.MINUTES.toMillis(5))) {
                    this.lastFailTime = System.currentTimeMillis();
                }
            }
            // Keeps the tick counter in the range 0 to 100.
            if (checkCounter >= 100) {
                checkCounter = 0;
            }
            // Caching happens after every branch; an exception anywhere above skips it, so the
            // same edge is retried on the next tick.
            unlocked = isUnlocked;
            featureEnabled = isFeatureEnabled;
            lastCheckTime = now;
            if (BaseUtils.instance.isSameValue(this.lastCheckTime2, TimeUnit.MINUTES.toMillis(5))) {
                this.lastCheckTime2 = System.currentTimeMillis();
            }
        } catch (Exception e2) {
        }
    }

    public interface Listener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    @SuppressLint("HandlerLeak")
    public class ScreenMonitorHandler extends Handler {
        public ScreenMonitorHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_CHECK) {
                if (BaseUtils.instance.isSameValue(ScreenMonitor.this.lastDetectTime, TimeUnit.MINUTES.toMillis(5))) {
                    ScreenMonitor.this.lastDetectTime = System.currentTimeMillis();
                }
                checkScreenState();
                // Reposting after the check keeps the loop going until stopMonitoring removes
                // pending WHAT_CHECK messages.
                sendEmptyMessageDelayed(WHAT_CHECK, checkIntervalMs);
            } else if (msg.what == WHAT_SCREEN_OFF) {
                // Dispatches unless the flags already read off-only. Example: after a screen-off
                // dispatch the flags are on=false, off=true, present=false, so a second
                // WHAT_SCREEN_OFF is dropped.
                if (!screenOffState || screenOnState || userPresentState) {
                    for (ScreenMonitor.Listener listener : listeners) {
                        if (listener != null) {
                            listener.onScreenOff();
                        }
                    }
                    for (BroadcastReceiver receiver : receivers) {
                        if (receiver != null) {
                            receiver.onReceive(context, new Intent(ACTION_SCREEN_OFF));
                        }
                    }
                    screenOnState = false;
                    screenOffState = true;
                    userPresentState = false;
                }
                lastWhat = msg.what;
            } else if (msg.what == WHAT_USER_PRESENT) {
                // Does not touch screenOnState, so a later WHAT_SCREEN_ON is still suppressed if
                // the screen was already marked on.
                if (!userPresentState) {
                    for (ScreenMonitor.Listener listener : listeners) {
                        if (listener != null) {
                            listener.onUserPresent();
                        }
                    }
                    for (BroadcastReceiver receiver : receivers) {
                        if (receiver != null) {
                            receiver.onReceive(context, new Intent(ACTION_USER_PRESENT));
                        }
                    }
                    screenOffState = false;
                    userPresentState = true;
                }
                lastWhat = msg.what;
            } else if (msg.what == WHAT_SCREEN_ON) {
                // Leaves userPresentState unchanged, so turning the screen on does not re-arm
                // user-present dispatch; only a screen-off does.
                if (!screenOnState) {
                    for (ScreenMonitor.Listener listener : listeners) {
                        if (listener != null) {
                            listener.onScreenOn();
                        }
                    }
                    for (BroadcastReceiver receiver : receivers) {
                        if (receiver != null) {
                            receiver.onReceive(context, new Intent(ACTION_SCREEN_ON));
                        }
                    }
                    screenOnState = true;
                    screenOffState = false;
                }
                lastWhat = msg.what;
            }
        }
    }
}
