// Stand-in for the ad SDK's launch-parameter helper: puts a launch command's parameters into an Intent's extras.
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Intent;

import org.json.JSONObject;

import java.util.Iterator;

public class LaunchParamsHelper {

    /** Copies every field of the command's data into the intent as a text extra. */
    public static void copyExtras(Intent intent, JSONObject data) {
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            intent.putExtra(key, data.optString(key));
        }
    }

    public static void putParam(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }
}
