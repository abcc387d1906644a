/*
 * Parses a JSON launch payload and acts only when its type field equals one configured value. In
 * that case it either logs a message and reports a statistics event (when the context is not an
 * Activity) or calls a static method found by reflection, passing the Activity and two strings
 * from the params object. It returns true whenever the type matches and that work completes, and
 * false for other types or any exception.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按类型通过反射调用目标方法处理启动
 */
public class ReflectiveActivityHandler extends AbstractLaunchHandler {

    @Override
    public boolean handleLaunch(final Context context, String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            String typeStr = jsonObject.optString(StringCipher.decrypt(""));
            JSONObject paramsObj = jsonObject.optJSONObject(StringCipher.decrypt(""));

            if (!TextUtils.isEmpty(typeStr) && typeStr.equals(StringCipher.decrypt(""))) {
                // The reflected method takes an Activity as its first argument, so any other
                // Context is only logged and reported.
                if (!(context instanceof Activity)) {
                    String toastMsg = StringCipher.decrypt("");
                    LogUtils.loge(null, toastMsg);

                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                        jsonObj.put(StringCipher.decrypt(""), toastMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jsonObj);
                } else {
                    // If the payload has no params object, paramsObj is null, and the resulting
                    // exception is caught below, so the method returns false.
                    String reportKey = paramsObj.optString(StringCipher.decrypt(""));
                    String reportModel = paramsObj.optString(StringCipher.decrypt(""));
                    Class<?> bridge = Class.forName(StringCipher.decrypt(""));
                    Method startMethod = bridge.getDeclaredMethod(
                            StringCipher.decrypt(""),
                            Activity.class, String.class, String.class);
                    startMethod.setAccessible(true);
                    // A null receiver is passed because the method is invoked as a static method,
                    // and setAccessible lets a non-public method be called.
                    startMethod.invoke(null, context, reportKey, reportModel);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ClassNotFoundException) {
                LogUtils.loge(null, StringCipher.decrypt(""));
            }
            return false;
        }
        return false;
    }
}
