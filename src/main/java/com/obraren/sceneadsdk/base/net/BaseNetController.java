/*
 * Gives subclasses a url for a function of their module and a JSON request builder, both bound to
 * the context kept at construction.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of a module's requests: their url from the module's function name, their JSON request builder.
 */
public abstract class BaseNetController {

    protected final Context mContext;

    protected BaseNetController(Context context) {
        // Keeps the application context instead of the one passed, so a controller made from an
        // activity does not hold that activity.
        mContext = context.getApplicationContext();
    }

    /** The module's name in its request urls. */
    protected abstract String getFunName();

    protected String getUrl(String function) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost(mContext), getFunName(), function);
    }

    protected AbstractNetRequest.AbstractNetRequestBuilder<NetRequest, JSONObject> requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
