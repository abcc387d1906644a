/*
 * Stores four boolean flags in PrefsManager under cipher-decoded keys, and schedules StepWorker as
 * unique periodic work. StepManager reads these flags to decide whether to pause for a server
 * count and whether to upload. Setters write with apply, so changes are saved asynchronously.
 * consumePendingUpload reads and clears its flag in one call.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.quavafen.stepaward.business.utils.PrefsManager;
import com.zensaza.app.StringCipher;

import java.util.concurrent.TimeUnit;

public class StepWorkHelper {

    private static final String KEY_SKIP_SYNC = StringCipher.decrypt("");

    private static final String KEY_RESET_FLAG = StringCipher.decrypt("");

    private static final String KEY_PENDING_UPLOAD = StringCipher.decrypt("");

    private static final String KEY_INIT_DONE = StringCipher.decrypt("");

    public static boolean isSkipSync(Context context) {
        return PrefsManager.getInstance(context).getBoolean(KEY_SKIP_SYNC, false);
    }

    public static boolean isResetFlag(Context context) {
        return PrefsManager.getInstance(context).getBoolean(KEY_RESET_FLAG, false);
    }

    public static boolean isInitDone(Context context) {
        return PrefsManager.getInstance(context).getBoolean(KEY_INIT_DONE, false);
    }

    public static void setSkipSync(Context context, boolean flag) {
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        prefsManager.putBoolean(KEY_SKIP_SYNC, flag);
        prefsManager.apply();
    }

    public static void setResetFlag(Context context, boolean flag) {
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        prefsManager.putBoolean(KEY_RESET_FLAG, flag);
        prefsManager.apply();
    }

    public static void setInitDone(Context context, boolean flag) {
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        prefsManager.putBoolean(KEY_INIT_DONE, flag);
        prefsManager.apply();
    }

    /**
     * One-shot read: an unset key counts as true, so the first call ever returns true and stores
     * false. Later calls return false until something stores true again.
     */
    public static boolean consumePendingUpload(Context context) {
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        boolean flag = prefsManager.getBoolean(KEY_PENDING_UPLOAD, true);
        if (flag) {
            prefsManager.putBoolean(KEY_PENDING_UPLOAD, false);
            prefsManager.apply();
        }

        return flag;
    }

    public static void schedulePeriodicWork(Context context) {
        // Runs every 15 minutes, the shortest period WorkManager accepts, with the first run about
        // 5 seconds after enqueueing.
        PeriodicWorkRequest request = new PeriodicWorkRequest
                .Builder(StepWorker.class, 15L, TimeUnit.MINUTES)
                .setInitialDelay(5, TimeUnit.SECONDS)
                .build();

        // REPLACE cancels any work already queued under this unique name and enqueues this
        // request, so repeated calls keep a single schedule.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                        StringCipher.decrypt(""),
                        ExistingPeriodicWorkPolicy.REPLACE,
                        request
                );
    }
}
