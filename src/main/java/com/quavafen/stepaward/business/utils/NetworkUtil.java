/*
 * Reports whether any network is connected, using the application held by ToolManager, so
 * ToolManager must be set up first.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obraren.tool.bucket.ToolManager;

public class NetworkUtil {

    /** Whether the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ToolManager.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the result is null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
