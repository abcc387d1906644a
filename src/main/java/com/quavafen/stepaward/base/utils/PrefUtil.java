/*
 * Small UI and storage helpers: a short toast, and a flag set to true in the private "pref_util"
 * preferences.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.widget.Toast;

public class PrefUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Notes that the thing the key names was shown. */
    public static void setShown(Context context, String key) {
        // apply writes in the background; this class only ever sets the flag and never clears it.
        context.getSharedPreferences("pref_util", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }
}
