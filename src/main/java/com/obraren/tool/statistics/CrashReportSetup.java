package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zensaza.app.StringCipher;
import com.obraren.tool.statistics.internal.crashreport.CrashLogger;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * 崩溃捕获的安装类
 */
public class CrashReportSetup implements SharedPreferences.OnSharedPreferenceChangeListener {

	/** Logging tag */
	public static final String LOG_TAG = StringCipher.decrypt("");

	/** Bundle key for the notification icon resource id. */
	public static final String KEY_NOTIFICATION_ICON = StringCipher.decrypt("");

	/** Bundle key for the notification ticker text string resource id. */
	public static final String KEY_NOTIFICATION_TICKER_TEXT = StringCipher.decrypt("");

	/** Bundle key for the notification title string resource id. */
	public static final String KEY_NOTIFICATION_TITLE = StringCipher.decrypt("");

	/** Bundle key for the notification text string resource id. */
	public static final String KEY_NOTIFICATION_TEXT = StringCipher.decrypt("");

	/** Bundle key for the error dialog icon resource id. */
	public static final String KEY_DIALOG_ICON = StringCipher.decrypt("");

	/** Bundle key for the error dialog title string resource id. */
	public static final String KEY_DIALOG_TITLE = StringCipher.decrypt("");

	/** Bundle key for the error dialog text string resource id. */
	public static final String KEY_DIALOG_TEXT = StringCipher.decrypt("");

	public static final String KEY_EXTRA_1 = StringCipher.decrypt("");

	public static final String KEY_EXTRA_2 = StringCipher.decrypt("");

	public static final String KEY_EXTRA_3 = StringCipher.decrypt("");

	/** The installed instance; preferences hold their listeners only weakly. */
	private static CrashReportSetup instance;

	/** The context given to install() */
	private Context context = null;

	/** Default shared preferences, watched for the enable flag */
	SharedPreferences preferences = null;

	/** Preference key for whether crash reporting is enabled. */
	private static final String PREF_KEY_ENABLED = StringCipher.decrypt("");

	private void initialize(Context ctx) {
		this.context = ctx;

		// Capture uncaught exceptions if the user so desires.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		this.preferences.registerOnSharedPreferenceChangeListener(this);

		Boolean enabled = false;
		try {
			enabled = this.preferences.getBoolean(PREF_KEY_ENABLED, true);
		} catch (Exception e) {
			enabled = false;
		}
		if (enabled) {
			enableCrashReport();
		} else {
			CrashLogger.log(LOG_TAG, StringCipher.decrypt("") + context.getPackageName() + StringCipher.decrypt(""));
		}
	}

	/**
	 * 设置崩溃反馈的具体信息
	 */
	private void enableCrashReport() {
		CrashLogger
				.log(LOG_TAG, StringCipher.decrypt("") + this.context.getPackageName() + StringCipher.decrypt(""));
		final CrashReporter reporter = CrashReporter.getInstance();
		reporter.setReportUri(this.getReportUri());
		reporter.setInteractionMode(this.getInteractionMode());
		reporter.setNotificationResources(this.getNotificationResources());
		reporter.init(this.context.getApplicationContext());
		reporter.enable();
	}

	/**
	 * Initializes the crash reporting functionality.
	 * 
	 * @param ctx
	 *            - the {@link Context} whose default preferences control
	 *            whether reporting is enabled.
	 */
	public static void install(Context ctx) {
		instance = new CrashReportSetup();
		instance.initialize(ctx);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if (PREF_KEY_ENABLED.equals(key)) {

			Boolean enabled = false;
			try {
				enabled = this.preferences.getBoolean(PREF_KEY_ENABLED, true);
			} catch (Exception e) {
				enabled = false;
			}
			if (enabled) {
				this.enableCrashReport();
			} else {
				CrashReporter.getInstance().disable();
			}
		}
	}

	public String getReportPath() {
		return StringCipher.decrypt("");
	}

	/**
	 * @return the target URI for the report.
	 */
	public Uri getReportUri() {
		return Uri.parse(StringCipher.decrypt("") + getReportPath()
				+ StringCipher.decrypt(""));
	}

	/**
	 * @return the reporting mode, {@link ReportingInteractionMode#NOTIFICATION}.
	 */
	ReportingInteractionMode getInteractionMode() {
		return ReportingInteractionMode.NOTIFICATION;
	}

	/**
	 * Notification and dialog resources for crash reporting.
	 * 
	 * @return a {@code Bundle} that contains values for
	 *         {@link #KEY_NOTIFICATION_ICON},
	 *         {@link #KEY_NOTIFICATION_TICKER_TEXT},
	 *         {@link #KEY_NOTIFICATION_TITLE},
	 *         {@link #KEY_NOTIFICATION_TEXT},
	 *         {@link #KEY_DIALOG_ICON}, {@link #KEY_DIALOG_TITLE},
	 *         {@link #KEY_DIALOG_TEXT}.
	 */
	public Bundle getNotificationResources() {
		final Bundle rval = new Bundle();

		rval.putInt(KEY_NOTIFICATION_ICON, android.R.drawable.stat_notify_error);
		rval.putInt(KEY_NOTIFICATION_TICKER_TEXT, R.string.crash_notif_ticker_text);
		rval.putInt(KEY_NOTIFICATION_TITLE, R.string.crash_notif_title);
		rval.putInt(KEY_NOTIFICATION_TEXT, R.string.crash_notif_text);

		rval.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
		rval.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
		rval.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);

		return rval;
	}
}
