/*
 * Looks up the device OAID through MiitHelper, caches it in preferences, passes it to
 * SceneAdSdk.oaid and calls DeviceActivateManager.activate. loadOaid is the entry point. A cached
 * OAID is applied at once and refreshed in the background. A stored retry flag requests again
 * without reporting. Otherwise a timed first lookup reports its outcome as a sensors event. The
 * reported and retry flags persist across launches, while startTime and requesting stop
 * overlapping lookups.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.MiitHelper;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.zensaza.app.StringCipher;

public class OaidManager {
    /**
     * This field is volatile so that the double-checked lock in getInstance publishes a fully
     * built object.
     */
    private volatile static OaidManager instance;
    private SharePrefenceUtils prefs;

    private String oaid;
    private boolean reported;
    private boolean requestAgain;
    /**
     * This flag is never cleared, so requestOaid starts at most one lookup per instance.
     */
    private boolean requesting = false;

    /**
     * Restores the cached OAID and both flags from preferences, so the branches in loadOaid carry
     * over across process restarts.
     */
    public OaidManager(Context context) {
        prefs = new SharePrefenceUtils(context, StringCipher.decode(""));
        oaid = prefs.getString(StringCipher.decode(""));
        reported = prefs.getBoolean(StringCipher.decode(""), false);
        requestAgain = prefs.getBoolean(StringCipher.decode(""), false);
    }

    /**
     * The callback runs before the OAID is written to preferences, and activate(3) follows last.
     */
    private void applyOaid(String oaid, Runnable onOaidInit) {
        SceneAdSdk.oaid(oaid);
        if (onOaidInit != null) {
            onOaidInit.run();
        }
        prefs.putString(StringCipher.decode(""), oaid);
        DeviceActivateManager.getInstance().activate(3);
    }

    /**
     * Unlike applyOaid, this path also updates the oaid field. It never calls activate, and its
     * errors are ignored.
     */
    private void requestOaid(Context context, final Runnable onOaidInit) {
        if (requesting){
            return;
        }
        requesting = true;
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnOAIDAvalid(@NonNull String oaid) {
                SceneAdSdk.oaid(oaid);
                OaidManager.this.oaid = oaid;
                prefs.putString(StringCipher.decode(""), oaid);
                if (onOaidInit != null) {
                    onOaidInit.run();
                }
            }

            @Override
            public void OnError(int i) {

            }
        }).getDeviceIds(context);
    }

    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Logs the time since startTime and resets it to -1 so that a later timed lookup can start.
     * Unless an event was already reported, it sends one event with the duration, success as code
     * 200, and either the OAID or a reason mapped from the error code; unmatched codes keep the
     * default reason.
     */
    private void reportResult(Context context, int errorCode, String oaid) {
        long spendTime = SystemClock.elapsedRealtime() - startTime;
        LogUtils.logw(null, StringCipher.decode("") + spendTime + StringCipher.decode("") + errorCode + StringCipher.decode("") + oaid);
        startTime = -1L;
        if (reported){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.decode(""), spendTime);
            jsonObject.put(StringCipher.decode(""), errorCode == 200);
            if (errorCode != 200) {
                String errorReason = StringCipher.decode("");
                switch (errorCode) {
                    case 1008611:
                        errorReason = StringCipher.decode("");
                        break;
                    case 1008612:
                        errorReason = StringCipher.decode("");
                        break;
                    case 1008613:
                        errorReason = StringCipher.decode("");
                        break;
                    case 500:
                        errorReason = StringCipher.decode("");
                        break;
                    case 1008615:
                        errorReason = StringCipher.decode("");
                        break;
                }
                jsonObject.put(StringCipher.decode(""), errorReason);
            } else {
                jsonObject.put(StringCipher.decode(""), oaid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataManager.getInstance().trackEvent(StringCipher.decode(""), jsonObject);
        // Because this flag is persisted, the event is sent once per stored preferences, not once
        // per launch.
        prefs.putBoolean(StringCipher.decode(""), true);
        reported = true;
        // Only code 500 with a working network arms the retry path. Later loads then skip timing
        // and reporting until an OAID is cached.
        if (errorCode == 500 && Machine.isNetworkOK(context)) {
            requestAgain = true;
            prefs.putBoolean(StringCipher.decode(""), true);
        }
    }

    /**
     * Static and shared by all instances; -1 means no timed lookup is running.
     */
    static long startTime = -1L;

    public void loadOaid(final Context context, Runnable onOaidInit) {
        if (!TextUtils.isEmpty(oaid)){
            LogUtils.logw(null, StringCipher.decode("") + oaid);
            applyOaid(oaid, onOaidInit);
            requestOaid(context, null);
            return;
        }
        if (requestAgain) {
            LogUtils.logw(null, StringCipher.decode(""));
            DeviceActivateManager.getInstance().activate(4);
            requestOaid(context, onOaidInit);
            return;
        }
        // While a timed lookup is running, this call returns without ever running onOaidInit.
        if (startTime != -1) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();

        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnOAIDAvalid(@NonNull String oaid) {
                reportResult(context, 200, oaid);
                applyOaid(oaid, onOaidInit);
            }

            @Override
            public void OnError(int errorCode) {
                // On failure onOaidInit never runs; only activate(4) follows.
                reportResult(context, errorCode, "");
                DeviceActivateManager.getInstance().activate(4);
            }
        }).getDeviceIds(context);
    }

}
