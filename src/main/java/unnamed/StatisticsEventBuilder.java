/*
 * Builds the JSON payload for one analytics event through chained setters and sends it to
 * StatisticsManager under one fixed event id. create() returns a builder with an empty JSONObject.
 * Each with* call writes one key into that object, logs and swallows any JSONException, and
 * returns this so calls can chain. report() sends the accumulated object as it stands. Nothing
 * resets the object afterwards, so calling report() again sends the same keys.
 */
package unnamed;

import c.x.s.InsideGuideService;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsEventBuilder {

    // region 常量

    private static final String EVENT_ID = StringCipher.decrypt("");
    private static final String KEY_TYPE = StringCipher.decrypt("");
    private static final String KEY_CONTENT = StringCipher.decrypt("");
    private static final String KEY_NAME = StringCipher.decrypt("");
    private static final String KEY_TIMESTAMP = StringCipher.decrypt("");

    public static final String PARAM_AD_SOURCE = StringCipher.decrypt("");
    public static final String PARAM_AD_ID = StringCipher.decrypt("");
    public static final String PARAM_POSITION_ID = StringCipher.decrypt("");
    public static final String PARAM_SCENE_ID = StringCipher.decrypt("");
    public static final String PARAM_ERROR_CODE = StringCipher.decrypt("");
    public static final String PARAM_ERROR_MSG = StringCipher.decrypt("");
    public static final String PARAM_DURATION = StringCipher.decrypt("");
    public static final String PARAM_RESULT = StringCipher.decrypt("");
    public static final String PARAM_NETWORK = StringCipher.decrypt("");
    public static final String PARAM_TAG = StringCipher.decrypt("");
    public static final String PARAM_STATUS = StringCipher.decrypt("");
    public static final String PARAM_EXTRA = StringCipher.decrypt("");

    private static final String LOG_TAG = InsideGuideService.TAG + StringCipher.decrypt("");

    /**
     * Every with* call writes into this one object, so setting the same key twice keeps only the
     * last value.
     */
    private final JSONObject params = new JSONObject();

    /**
     * The private constructor means builders come only from create().
     */
    private StatisticsEventBuilder() {
    }

    public static StatisticsEventBuilder create() {
        return new StatisticsEventBuilder();
    }

    // endregion

    // region APIs

    public StatisticsEventBuilder withTimestamp(long timestamp) {
        try {
            // The long is stored as a JSON number, not as a string.
            params.put(KEY_TIMESTAMP, timestamp);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    public StatisticsEventBuilder withName(String name) {
        try {
            // With Android's JSONObject, putting a null value removes the key instead of storing
            // null, and the same holds for the other string setters.
            params.put(KEY_NAME, name);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    public StatisticsEventBuilder withType(String type) {
        try {
            params.put(KEY_TYPE, type);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    public StatisticsEventBuilder withContent(String content) {
        try {
            params.put(KEY_CONTENT, content);
        } catch (JSONException e) {
            LogUtils.loge(LOG_TAG, e);
        }
        return this;
    }

    /**
     * 上报事件
     */
    public void report() {
        // Whatever keys have been set so far are sent with the event id, using the context
        // returned by GuideStorage.getContext().
        StatisticsManager.getIns(GuideStorage.getContext()).doStatistics(EVENT_ID, params);
    }
    // endregion

}
