/*
 * Keeps the application and settings given at start in static fields, which SceneAdService reads
 * later; until init runs, both getters return null. launch builds a new handler chain on every
 * call and lets its first handler decide. signRequestBody pairs data with its digest, and
 * notifyWebPageMessage broadcasts to this app's package only.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import net.talrolor.BaseApp;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncryptUtils;

import unnamed.ILaunchHandle;
import unnamed.JddCoinHandler;
import unnamed.MainActivityOpenHandler;
import unnamed.NeverBlockingPolicy;
import unnamed.ReflectiveActivityHandler;
import unnamed.WheelSchemeHandler;

public class SceneAdSdk {

    /** The broadcast that carries a message (extras tag, message) to the app's web pages. */
    public static final String ACTION_WEB_PAGE_MESSAGE = "com.obraren.sceneadsdk.WEB_PAGE_MESSAGE";

    private static Application application;
    private static SceneAdParams params;

    public static void init(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    /**
     * Hands a launch command to the chain of launch handlers.
     *
     * @return true when a handler took the command
     */
    public static boolean launch(Context context, String command) {
        // The array order sets priority: MainActivityOpenHandler is asked first and
        // NeverBlockingPolicy last.
        ILaunchHandle[] handlers = {new MainActivityOpenHandler(), new JddCoinHandler(),
                new WheelSchemeHandler(), new ReflectiveActivityHandler(), new NeverBlockingPolicy()};
        // Links each handler to the one after it; the last handler is given no next, so the chain
        // ends there.
        for (int i = 0; i < handlers.length - 1; i++) {
            handlers[i].setNextLaunchHandle(handlers[i + 1]);
        }
        return handlers[0].doLaunch(context, command);
    }

    /** The body of a request whose data the server checks: the data and its SHA-256 sign. */
    public static JSONObject signRequestBody(String data) {
        JSONObject body = new JSONObject();
        body.put("data", data);
        // The sign depends only on the data string, so the same data always gives the same sign.
        body.put("sign", EncryptUtils.encryptSHA256ToString(data));
        return body;
    }

    public static void notifyWebPageMessage(String tag, String message) {
        Context context = BaseApp.Companion.current();
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(ACTION_WEB_PAGE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("tag", tag).putExtra("message", message));
    }
}
