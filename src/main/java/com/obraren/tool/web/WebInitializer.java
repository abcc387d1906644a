/*
 * Turns WebView page inspection on or off for the whole process from BuildFlags, so
 * BuildFlags.setDebug must run before init or the default false is used.
 */
package com.obraren.tool.web;

import android.content.Context;
import android.webkit.WebView;

import com.obraren.tool.utils.BuildFlags;

/**
 * Sets up the WebView after start: its pages can be inspected in debug builds only.
 */
public class WebInitializer {

    public static void init(Context context) {
        WebView.setWebContentsDebuggingEnabled(BuildFlags.isDebug());
    }
}
