/*
 * Stores the widgets' value under the key value in the widget_data preferences. apply writes in
 * the background, so the call does not block.
 */
package com.zensaza.toolwidgets.utils;

import android.content.Context;

import net.talrolor.BaseApp;

/**
 * The value the app's widgets show.
 */
public class WidgetDataHelper {

    public static void saveValue(int value) {
        BaseApp.Companion.current().getSharedPreferences("widget_data", Context.MODE_PRIVATE).edit()
                .putInt("value", value).apply();
    }
}
