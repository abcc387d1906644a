/*
 * Wraps the app's private "step_award_prefs" store. Reads go straight to the store, while writes
 * gather in one editor and reach the store only when apply is called. getInstance makes a new
 * wrapper each time, so the writes and the apply that saves them must use the same instance.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("step_award_prefs", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void apply() {
        edit().apply();
        // Cleared so the next write starts a fresh editor.
        editor = null;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
