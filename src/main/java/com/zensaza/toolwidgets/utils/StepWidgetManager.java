/*
 * Sends each of this app's widget providers an explicit update broadcast that carries all of that
 * provider's widget ids.
 */
package com.zensaza.toolwidgets.utils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the app's widgets (any the manifest declares) to update.
 */
public class StepWidgetManager {

    public static void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            // Providers from other packages are skipped by comparing package names.
            if (info.provider.getPackageName().equals(context.getPackageName())) {
                // setComponent makes the broadcast explicit, so only that provider receives it. A
                // provider with no placed widgets still receives it, with an empty id array.
                context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider)));
            }
        }
    }
}
