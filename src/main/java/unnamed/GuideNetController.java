/*
 * Sends one JSON event per call to the event url of the inside-guide function on the api server.
 * Failures are only logged, and success is not reported back to the caller.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the install guide's attribution events (the user followed the guide to an app) to the api server.
 */
final class GuideNetController extends BaseNetController {

    private static final String TAG = "GuideNetController";

    GuideNetController(Context context) {
        super(context);
    }

    void postEvent(String eventName, String eventId, String source) {
        Map<String, String> event = new HashMap<>();
        // The three arguments become the fields of a flat JSON object under fixed keys.
        event.put("eventName", eventName);
        event.put("eventId", eventId);
        event.put("source", source);
        // The request is fire-and-forget: no success callback is attached.
        requestBuilder().Url(getUrl("event")).Json(new JSONObject(event))
                .Fail(error -> LogUtils.loge(TAG, "event not posted: " + error)).build().request();
    }

    @Override
    protected String getFunName() {
        // Supplies the function name inside-guide, which the base class uses when it builds this
        // controller's urls.
        return "inside-guide";
    }
}
