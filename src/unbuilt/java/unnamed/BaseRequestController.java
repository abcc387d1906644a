/*
 * Base network controller that sends JSON bodies by POST to the URL a subclass returns from
 * getRequestUrl. Events passed to dispatch are queued in a NetEventHelper, and flush asks that
 * helper to send them. Responses to requests built with newRequestBuilder go back to the helper's
 * handleResponse. The transform and failure listeners in sendRequest only log.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 类描述：网络请求控制器基类
 *
 */

abstract class BaseRequestController extends BaseNetController implements FlushableSink, EventSink {


    /**
     * One helper per controller, built with this controller as its argument, so the queue belongs
     * to this instance.
     */
    private final NetEventHelper helper = new NetEventHelper(this);

    protected BaseRequestController(Context context) {
        super(context);
    }


    @Override
    public void flush() {
        helper.flush();
    }


    /**
     * Declared final, so subclasses cannot change the function name this controller reports.
     */
    @Override
    protected final String getFunName() {
        return StringCipher.decrypt("");
    }

    /**
     * Final, so every subclass queues events through the helper instead of sending them right
     * away.
     */
    @Override
    public final void dispatch(String funName, JSONObject data) {
        helper.enqueue(funName, data);
    }

    /**
     * Every builder made here shares the success listener that feeds the helper, so a subclass
     * that adds its own requests keeps the same response handling.
     */
    protected final CustomNetRequest.Builder newRequestBuilder() {
        return new CustomNetRequest.Builder(mContext).setSuccessListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                helper.handleResponse(jsonObject);
            }
        });
    }


    /**
     * Calls getRequestUrl each time, so a subclass may return a different URL for each request.
     */
    @Override
    public void sendRequest(JSONObject jsonObject) {
        newRequestBuilder().url(getRequestUrl())
                .json(jsonObject)
                .method(Request.Method.POST)
                .setTransformListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        LogUtils.logd(StringCipher.decrypt(""), StringCipher.decrypt(""));


                    }
                })
                .onFail(new Response.ErrorListener() {
                    // A failed request is only logged with the error message, and nothing is sent
                    // back to the helper.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logd(StringCipher.decrypt(""), StringCipher.decrypt("") + error.getMessage());

                    }
                })
                .build().request();
    }
    protected abstract String getRequestUrl();

}
