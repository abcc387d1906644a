// Stand-in for Tencent MMKV, whose AAR holds Android native code only, which cannot load under Robolectric:
// the members the app calls, each MMKV instance one SharedPreferences file named after its id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;
    private final SharedPreferences prefs;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** The native library this stand-in would load is not needed here, so the loader is not called. */
    public static String initialize(String dir, LibLoader loader) {
        // This overload never sets the context, so mmkvWithID still throws unless
        // initialize(Context) has also run; MMKV itself is usable after either overload.
        return dir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode is ignored, and every instance is a private SharedPreferences file, whereas MMKV
     * honours MULTI_PROCESS_MODE for access across processes.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (context == null) {
            throw new IllegalStateException("MMKV.initialize has not run");
        }
        return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        return this;
    }

    public MMKV putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
        return this;
    }
}
