package com.obraren.sceneadsdk.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

/**
 * MMKV工具类<br>
 */
public class MMKVUtils {

    private static String CURRENT_PROCESS_SUFFIX = null;

    private static void checkCurrentProcessSuffix() {
        if (CURRENT_PROCESS_SUFFIX != null) {
            return;
        }
        String currentProcessName = ProcessUtils.getCurrentProcessName();
        if (currentProcessName.contains(com.zensaza.app.StringCipher.decrypt(""))) {
            CURRENT_PROCESS_SUFFIX = currentProcessName.replaceAll(com.zensaza.app.StringCipher.decrypt(""), com.zensaza.app.StringCipher.decrypt("")) + com.zensaza.app.StringCipher.decrypt("");
        } else {
            CURRENT_PROCESS_SUFFIX = "";
        }
    }

    public static MMKV mmkvWithID(String mmapID) {
        checkCurrentProcessSuffix();
        return MMKV.mmkvWithID(CURRENT_PROCESS_SUFFIX + mmapID);
    }
}
