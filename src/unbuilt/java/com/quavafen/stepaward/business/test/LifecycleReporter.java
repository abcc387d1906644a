/*
 * Records the simple names of activities passed to recordActivity into a deque, and counts those
 * whose local class name contains MainActivity or CommonWebViewActivity. The first record of a
 * window posts onDelayedCheck to a background handler thread after delayMillis. That check either
 * reports the recorded path as error_lifecycle_event and stops recording, or resets the window.
 * The singleton fetches its settings from a server when it is built, and recording stays off
 * unless the reply enables it. recordActivity and onDelayedCheck share the deque, the count and
 * the pending flag under the instance lock.
 */
package com.quavafen.stepaward.business.test;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.BuildFlags;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;

/**
 * 记录一段时间内的Activity历史，并上报行为轨迹
 */
public class LifecycleReporter {
    public static final String TAG = "LifecycleReporter";
    /**
     * Off until the config request succeeds with enable set; onFailure and a reached threshold
     * turn it off.
     */
    private boolean enabled = false;

    private static final int DEFAULT_STACK_SIZE = 30;
    /**
     * ArrayDeque capacity is only an initial size hint, so the deque still grows past it; a
     * successful config replaces it with a new empty deque.
     */
    private Deque<String> activityStack = new ArrayDeque<>(DEFAULT_STACK_SIZE);
    /**
     * True while a delayed check is posted, so each window schedules only one check.
     */
    private boolean pending;
    private static Handler handler;
    private static HandlerThread handlerThread;
    /**
     * Defaults are 3000 ms and 60 visits; the config gives the duration in seconds, so a duration
     * of 5 becomes 5000 ms.
     */
    private static int delayMillis = 3 * 1000;
    private static int errorThreshold = 60;
    /**
     * Visits to MainActivity or CommonWebViewActivity within the current window.
     */
    private int errorCount = 0;

    /**
     * Runs on the handler thread delayMillis after the first record of a window. When errorCount
     * reaches the threshold, it reports the path once and stops recording. Otherwise it resets the
     * count and the recorded names and lets recordActivity start a new window.
     */
    private synchronized void onDelayedCheck() {
        if (errorCount >= errorThreshold){
            Log.i(TAG,"出错了");
            enabled = false;
            reportActivityPath();
        } else {
            errorCount = 0;
            activityStack.clear();
            pending = false;
        }
    }

    /**
     * The handler thread and handler are static and built only when no handler exists yet, before
     * the config request starts.
     */
    private LifecycleReporter() {
        if (handler == null) {
            handlerThread = new HandlerThread("com.obraren.quavafen.thread.reporter");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        fetchConfig();
    }

    private void fetchConfig() {
        ConfigFetcher.requestConfig(new IResponse<CollectConfig>() {

            @Override
            public void onFailure(String code, String message) {
                enabled = false;
            }

            @Override
            public void onSuccess(CollectConfig collectConfig) {
                if (collectConfig != null) {
                    Log.i("collectConfig",collectConfig.toString());
                    enabled = collectConfig.isEnable();
                    delayMillis = collectConfig.getDuration() * 1000;
                    errorThreshold = collectConfig.getErrorThreshold();
                    activityStack = new ArrayDeque<>(collectConfig.getStackSize());
                }
            }
        });
    }


    private static LifecycleReporter instance;

    public static LifecycleReporter getInstance() {
        if (instance == null) {
            synchronized (LifecycleReporter.class) {
                if (instance == null) {
                    instance = new LifecycleReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Drains the deque from oldest to newest, appending a dash after each name, so A then B gives
     * "A-B-"; the deque is empty afterwards.
     */
    private void reportActivityPath() {
        StringBuilder builder = new StringBuilder();
        String act;
        while ((act = activityStack.pollFirst()) != null){
            builder.append(act).append("-");
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("activity_path",builder.toString());
            EventReporter.track("error_lifecycle_event",obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void recordActivity(Activity activity) {
        if (!enabled) {
            return;
        }

        if (activityStack == null) {
            return;
        }

        // Stores the simple class name, while the count below tests the local class name, which
        // includes any subpackage prefix.
        activityStack.offerLast(activity.getClass().getSimpleName());
        if (activity.getLocalClassName().contains("MainActivity") || activity.getLocalClassName().contains("CommonWebViewActivity")){
            errorCount++;
            Log.i(TAG,errorCount + "," + activity.getLocalClassName());
        }
        // Only the first record after a reset posts a check; later records join that window until
        // onDelayedCheck clears pending.
        if (!pending && handler != null) {
            handler.postDelayed(()-> onDelayedCheck(), delayMillis);
            pending = true;
        }
    }


    private static class ConfigFetcher {
        public static void requestConfig(IResponse<CollectConfig> response) {
            // The URL is the base host for the current debug or release flag, followed by the data
            // collection path.
            NetworkClient.newRequest(NetworkConfig
                            .getBaseHost(BuildFlags.isDebug())
                            + "currency-service-api/api/common/appDataCollection")
                    .execute(response);
        }
    }

}
