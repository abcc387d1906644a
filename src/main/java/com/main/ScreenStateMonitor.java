/*
 * Tracks whether the screen is on and unlocked, and sends screen off, screen on and user-present
 * events to registered listeners and receivers. The first addListener registers a
 * ScreenBroadcastReceiver and starts a MSG_POLL loop on the main-looper handler, which runs
 * checkScreenState every pollIntervalMs so that changes the broadcasts miss are still posted. Both
 * paths send MSG_ codes to MonitorHandler, which uses three notified flags so each transition
 * reaches listeners once. When the last listener is removed, polling stops and the receiver is
 * unregistered.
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

import java.util.ArrayList;
import java.util.List;

import net.talrolor.BaseApp;
import unnamed.ProcessAndScreenUtils;
import unnamed.ThrottleHelper;

public class ScreenStateMonitor {


	private static final String TAG = "ALIVE2." + ScreenStateMonitor.class.getSimpleName();
	public static final String SCREEN_ON_ACTION_KEY = "son";
	public static final String SCREEN_OFF_ACTION_KEY = "sof";
	public static final String USER_PRESENT_ACTION_KEY = "usp";
	public static final String EVENT_RECEIVER_REGISTERED = "ev_scrmnt_rcv2";
	public static final String EVENT_HANDLE_MSG = "ev_scrmnt_hdlmsg";
	public static final String EVENT_DETECT = "ev_scrmnt_dtct";
	public static final String EVENT_DETECT_FAIL = "ev_scrmnt_dtct_fail";
	public static final String EVENT_INVALID = "ev_scrmnt_inv";
	public static final String EVENT_INIT = "ev_scrmnt_init";
	public static final String EVENT_INIT_FAIL = "ev_scrmnt_init_fail";
	public static final String EVENT_DETECT_FAIL_3 = "ev_scrmnt_dtct_fail3";
	public static final String EVENT_DELIVER = "ev_scrmnt_dlv";
	public static final String EVENT_HANDLE_MSG_2 = "ev_scrmnt_hdlmsg2";
	public static final String EVENT_DETECT_2 = "ev_scrmnt_dtct2";
	public static final String EVENT_DETECT_FAIL_2 = "ev_scrmnt_dtct_fail2";
	public static final String EVENT_CHECK_PLAN_FINISH = "ev_scrmnt_chk_plfnsh";
	public static final String EVENT_CHECK_PLAN_EXP = "ev_scrmnt_chk_plexp";
	public static final String EVENT_CHECK_PLAN_EXPIRED = "ev_scrmnt_chk_plnexp";
	public static final String EVENT_INIT_2 = "ev_scrmnt_init2";
	public static final int MSG_POLL = 1, MSG_SCREEN_OFF = 2, MSG_USER_PRESENT = 3, MSG_SCREEN_ON = 4;


	/**
	 * Last known screen and keyguard state, written by both the receiver and checkScreenState; the
	 * poller compares each fresh reading against these to find changes.
	 */
	public boolean screenOn, screenUnlocked;


	public Context context;
	public MonitorHandler handler = new MonitorHandler();
	/**
	 * Delay between MSG_POLL runs; checkScreenState only compares states once at least half of it
	 * (250 ms by default) has passed since lastCheckedTime.
	 */
	public int pollIntervalMs = 500;
	public long pollCount = 0;
	public ScreenBroadcastReceiver screenReceiver;
	@SuppressLint("StaticFieldLeak")
	private static ScreenStateMonitor instance;
	/**
	 * Filled in step with receivers by addListener, so the listener count alone decides when
	 * monitoring starts and stops.
	 */
	private final List<ScreenStateListener> listeners = new ArrayList<>(4);
	/**
	 * These receive synthetic intents whose actions are the short keys above, not the system
	 * actions.
	 */
	private final List<BroadcastReceiver> receivers = new ArrayList<>(4);
	public KeyguardManager keyguardManager;
	/**
	 * Last handled MSG_ code, seeded in startMonitoring from a fresh reading.
	 */
	private int state = 0;
	public long lastCheckedTime;
	/**
	 * Each flag is set when its event is delivered and cleared by an opposing event, so duplicate
	 * messages from receiver and poller fire listeners once.
	 */
	private boolean screenOnNotified, userPresentNotified, screenOffNotified;
	private long lastDetectTime = 0, lastCheckTime = 0, lastNoChangeTime = 0, lastIdleTime = 0, lastElseTime = 0, lastScreenCheckTime = 0;


	/**
	 * Seeds the notified flags from the current state so only a real transition is delivered
	 * first: for example, on and unlocked marks all three as sent, so only a later screen off
	 * fires.
	 */
	private ScreenStateMonitor(Context context) {
		this.context = context;
		try {
			keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			screenUnlocked = !keyguardManager.isKeyguardLocked();
		} catch (Exception ignored) {
			screenUnlocked = true;
		}
		screenOn = isScreenOn(context);
		if (!screenOn) {
			screenOffNotified = false;
			screenOnNotified = false;
			userPresentNotified = false;
		} else
			if (screenUnlocked) {
			screenOffNotified = true;
			screenOnNotified = true;
			userPresentNotified = true;
		} else {
			screenOffNotified = true;
			screenOnNotified = true;
			userPresentNotified = false;
		}
		lastCheckedTime = System.currentTimeMillis();
	}

	private void stopMonitoring() {
		unregisterScreenReceiver();
		handler.removeMessages(MSG_POLL);
	}

	private void startMonitoring() {
		registerScreenReceiver();
		boolean unlocked = !keyguardManager.isKeyguardLocked();
		boolean screenOn = ProcessAndScreenUtils.INSTANCE.isScreenOn(context) == Boolean.TRUE;
		if (screenOn) {
			if (unlocked) {
				state = MSG_USER_PRESENT;
			} else {
				state = MSG_SCREEN_ON;
			}
		} else {
			state = MSG_SCREEN_OFF;
		}
		// The first poll runs at once and reschedules itself from the handler.
		handler.sendEmptyMessage(MSG_POLL);
	}


	private void registerScreenReceiver() {
		screenReceiver = new ScreenBroadcastReceiver(this);
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction(Intent.ACTION_SCREEN_ON);
		receiverFilter.addAction(Intent.ACTION_SCREEN_OFF);
		receiverFilter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(screenReceiver, receiverFilter);
	}


	public static ScreenStateMonitor getInstance() {
		if (instance == null) {
			instance = new ScreenStateMonitor(BaseApp.Companion.current());
		}
		return instance;
	}


	private boolean isScreenOn(Context context) {
		return ProcessAndScreenUtils.INSTANCE.isScreenOn(context) == Boolean.TRUE;
	}


	private void unregisterScreenReceiver() {
		ScreenBroadcastReceiver receiver = screenReceiver;
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			screenReceiver = null;
		}
	}


	// Polls keyguard and screen state and posts messages for changes the receiver missed.
	public void checkScreenState() {
		pollCount++;

		try {
			long now = System.currentTimeMillis();
			// Falls back to the stored value if the keyguard query throws.
			boolean nowUnlocked = screenUnlocked;
			int newlySetCount = 1;
			try {
				nowUnlocked = !keyguardManager.isKeyguardLocked();
			} catch (Exception ignored) {
			}
			try {
				keyguardManager.isKeyguardLocked();
			} catch (Exception ignored) {
			}
			boolean nowScreenOn = isScreenOn(context);

			// Inside this window the fresh readings still overwrite the stored state below, so a
			// change seen here sends no message.
			if (now - lastCheckedTime >= pollIntervalMs / 2) {
				if (ThrottleHelper.INSTANCE.isIntervalElapsed(lastScreenCheckTime, 300_000L)) {
					lastScreenCheckTime = System.currentTimeMillis();
				}
				int screenStateCount = 0;
				// Off to on sends MSG_SCREEN_ON, on to off sends MSG_SCREEN_OFF, locked to
				// unlocked sends MSG_USER_PRESENT; unlocked to locked sends nothing here.
				if (!screenOn && nowScreenOn) {
					handler.sendEmptyMessage(MSG_SCREEN_ON);
					screenStateCount = 1;
				} else {
					newlySetCount = 0;
				}
				if (screenOn && !nowScreenOn) {
					handler.sendEmptyMessage(MSG_SCREEN_OFF);
					newlySetCount++;
					screenStateCount++;
				}

				if (!screenUnlocked && nowUnlocked) {
					handler.sendEmptyMessage(MSG_USER_PRESENT);
					newlySetCount++;
					screenStateCount++;
				}

				if (screenOn != nowScreenOn) {
					screenStateCount++;
				}


				// The counters only gate these throttled timestamp updates; both are 0 exactly
				// when no transition was seen.
				if (newlySetCount == 0 && ThrottleHelper.INSTANCE.isIntervalElapsed(lastNoChangeTime, 300_000L)) {
					lastNoChangeTime = System.currentTimeMillis();
				}
				if (screenStateCount == 0 && ThrottleHelper.INSTANCE.isIntervalElapsed(lastIdleTime, 300_000L)) {
					lastIdleTime = System.currentTimeMillis();
				}
			} else if (ThrottleHelper.INSTANCE.isIntervalElapsed(lastElseTime, 300_000L)) {
				lastElseTime = System.currentTimeMillis();
			}
			if (pollCount >= 100) {
				pollCount = 0;
			}

			// Saving the reading after the comparison makes the next poll compare against it; this
			// also overwrites values the receiver wrote.
			screenUnlocked = nowUnlocked;
			screenOn = nowScreenOn;
			lastCheckedTime = now;
			if (ThrottleHelper.INSTANCE.isIntervalElapsed(lastCheckTime, 300_000L)) {
				lastCheckTime = System.currentTimeMillis();
			}
		} catch (Exception ignored) {
		}
	}


	@SuppressLint("HandlerLeak")
	public class MonitorHandler extends Handler {

		public MonitorHandler() {
			// The main looper puts these messages, the receiver's callbacks and all listener calls
			// on one thread.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_POLL) {
				if (ThrottleHelper.INSTANCE.isIntervalElapsed(lastDetectTime, 300_000L)) {
					lastDetectTime = System.currentTimeMillis();
				}
				checkScreenState();
				// Rescheduling after each check keeps the loop alive until stopMonitoring removes
				// the pending MSG_POLL.
				sendEmptyMessageDelayed(MSG_POLL, pollIntervalMs);
			} else if (msg.what == MSG_SCREEN_OFF) {
				// Screen off is skipped only when the flags are exactly as a previous screen off
				// left them, for example when the broadcast and then the poller report the same
				// change.
				if (!(screenOffNotified && !screenOnNotified && !userPresentNotified)) {
					for (ScreenStateListener listener : listeners) {
						if (listener != null)
							listener.onScreenOff();
					}
					for (BroadcastReceiver receiver : receivers) {
						if (receiver != null)
							receiver.onReceive(context, new Intent(SCREEN_OFF_ACTION_KEY));
					}
					screenOffNotified = true;
					screenOnNotified = false;
					userPresentNotified = false;
				}
				state = msg.what;
			} else if (msg.what == MSG_USER_PRESENT) {
				// Delivered once per unlock; it clears screenOffNotified but keeps
				// screenOnNotified, so a MSG_SCREEN_ON right after is still suppressed.
				if (!userPresentNotified) {
					for (ScreenStateListener listener : listeners) {
						if (listener != null)
							listener.onUserPresent();
					}
					for (BroadcastReceiver receiver : receivers) {
						if (receiver != null)
							receiver.onReceive(context, new Intent(USER_PRESENT_ACTION_KEY));
					}
					screenOffNotified = false;
					userPresentNotified = true;
				}
				state = msg.what;
			} else if (msg.what == MSG_SCREEN_ON) {
				// After one delivery, screen on stays suppressed until a screen off clears
				// screenOnNotified.
				if (!screenOnNotified) {
					for (ScreenStateListener listener : listeners) {
						if (listener != null)
							listener.onScreenOn();
					}
					for (BroadcastReceiver receiver : receivers) {
						if (receiver != null)
							receiver.onReceive(context, new Intent(SCREEN_ON_ACTION_KEY));
					}
					screenOffNotified = false;
					screenOnNotified = true;
				}
				state = msg.what;
			}
		}
	}

	public interface ScreenStateListener {
		void onUserPresent();

		void onScreenOff();

		void onScreenOn();
	}

	/**
	 * Removes one occurrence from each list; an empty listener list stops polling and unregisters
	 * the receiver.
	 */
	public void removeListener(ScreenStateListener listener, BroadcastReceiver receiver) {
		ProcessAndScreenUtils.INSTANCE.clearCache();
		listeners.remove(listener);
		receivers.remove(receiver);
		if (listeners.size() < 1) {
			stopMonitoring();
		}
	}

	/**
	 * Only growing to exactly one listener starts monitoring, so later adds, duplicates included,
	 * just append.
	 */
	public void addListener(ScreenStateListener listener, BroadcastReceiver receiver) {
		ProcessAndScreenUtils.INSTANCE.clearCache();
		listeners.add(listener);
		receivers.add(receiver);
		if (listeners.size() == 1)
			startMonitoring();
	}
}
