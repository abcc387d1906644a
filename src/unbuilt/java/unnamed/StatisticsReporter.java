/*
 * Builds small JSON payloads and passes each one to StatisticsManager.doStatistics under an event
 * name from StringCipher.decrypt. Every method except reportMapEvent begins with the same two
 * string fields: a value from ReflectHelper.readStaticInt and the device's Build.VERSION.SDK_INT.
 * reportMapEvent puts its own thresholdValue in place of the first. The methods then add their own
 * fields, some with fixed values from StringCipher.decrypt and some with caller data. The class
 * keeps no state, and each static method stands alone.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {

    public static void reportMapEvent(Context context, int thresholdValue, Map<String, Boolean> switches) {
        JSONObject jSONObject = new JSONObject();
        try {
            // The threshold is stored as text, for example 5 becomes "5", matching the string form
            // of the other numeric fields.
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(thresholdValue));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            // The switches map is nested as a JSON string, not as a child object, so {a=true} is
            // stored as the text {"a":true}.
            jSONObject.put(StringCipher.decrypt(""), new JSONObject(switches).toString());
            jSONObject.put(StringCipher.decrypt(""), ReflectHelper.readStaticString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // doStatistics runs outside the try, so the event is sent even after a failed put.
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    /**
     * A null list throws a NullPointerException in the loop before anything is sent.
     */
    public static void reportListEvent(Context context, List<String> list, boolean suppressExtra) {
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str);
            // A separator follows each entry, including the last one, so the list [a, b] gives a,
            // separator, b, separator.
            sb.append(StringCipher.decrypt(""));
        }
        // The last field is empty when suppressExtra is true or the list is empty; otherwise it
        // holds a fixed value from StringCipher.decrypt.
        String decrypt = (suppressExtra || list.size() <= 0) ? "" : StringCipher.decrypt("");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), sb.toString());
            jSONObject.put(StringCipher.decrypt(""), decrypt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    public static void reportStringEvent(Context context, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            // Sends the caller's string next to the shared static string; reportDataEvent builds
            // the same four-field shape.
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put(StringCipher.decrypt(""), ReflectHelper.readStaticString());
            jSONObject.put(StringCipher.decrypt(""), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    public static void reportTwoListEvent(Context context, List<String> list, List<String> list2) {
        String joinList = joinList(list);
        String joinList2 = joinList(list2);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            // Both lists share one field: a fixed prefix, the first list, a fixed separator, then
            // the second list. A null or empty list adds nothing between them.
            jSONObject.put(StringCipher.decrypt(""), "" + StringCipher.decrypt("") + joinList + StringCipher.decrypt("") + joinList2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    public static void reportPluginUrlsEvent(Context context, List<PluginListBean> list) {
        StringBuilder sb = new StringBuilder();
        for (PluginListBean pluginListBean : list) {
            // A null URL is appended as the text "null" by StringBuilder, and a null list throws
            // before anything is sent.
            sb.append(pluginListBean.getUrl());
            sb.append(StringCipher.decrypt(""));
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            // The joined URLs are added after a fixed prefix in the same field, not given a field
            // of their own.
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt("") + sb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    /**
     * Two fixed-value fields come before the caller's text, the same shape reportBasicEvent sends
     * without the text.
     */
    public static void reportTextEvent(Context context, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    /**
     * Sends only the shared fields and two fixed values; reportSimpleEvent has one such value and
     * reportFullEvent has three.
     */
    public static void reportBasicEvent(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    public static void reportFullEvent(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    /**
     * A null or empty list gives ""; otherwise Arrays.toString formatting is used, so ["x", "y"]
     * becomes "[x, y]".
     */
    private static String joinList(List<String> list) {
        return (list == null || list.size() <= 0) ? "" : Arrays.toString(list.toArray(new String[0]));
    }

    public static void reportDataEvent(Context context, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            // Uses the same four-field layout as reportStringEvent: the shared pair, the static
            // string, then the caller's string.
            jSONObject.put(StringCipher.decrypt(""), ReflectHelper.readStaticString());
            jSONObject.put(StringCipher.decrypt(""), str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    /**
     * The smallest payload here: the two shared fields and one fixed value.
     */
    public static void reportSimpleEvent(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }

    /**
     * Joins the URLs as reportPluginUrlsEvent does, but puts them in their own field after two
     * fixed-value fields rather than after a prefix.
     */
    public static void reportPluginUrlsExtraEvent(Context context, List<PluginListBean> list) {
        StringBuilder sb = new StringBuilder();
        for (PluginListBean pluginListBean : list) {
            sb.append(pluginListBean.getUrl());
            sb.append(StringCipher.decrypt(""));
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(ReflectHelper.readStaticInt()));
            jSONObject.put(StringCipher.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            jSONObject.put(StringCipher.decrypt(""), sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in every method, the payload is sent even if an earlier put failed.
        StatisticsManager.getIns(context).doStatistics(StringCipher.decrypt(""), jSONObject);
    }
}
