/*
 * Looks up the override in the private "debug_android_id" preferences, keyed by the product id's
 * text, so a null id reads the key "null".
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;

/**
 * The android id that debug tools set for a product in place of the device's, or null.
 */
public final class AndroidIdUtils {

    public static String getAndroidId(Context context, String prdId) {
        return context.getSharedPreferences("debug_android_id", Context.MODE_PRIVATE).getString(String.valueOf(prdId), null);
    }
}
