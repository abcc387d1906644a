/*
 * Decides whether SDK logging is on and applies that choice per SDK. Debug builds always log;
 * otherwise the answer comes once per process from shared preferences or from a LOGCAT property in
 * debug.txt, and is cached in static fields. applyDebugSettings passes the flag to the SCENE or
 * XMOSS logging switches.
 */
package com.quavafen.stepaward.business.utils;

import com.quavafen.stepaward.base.utils.FilePropertyUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.utils.BuildFlags;
import com.obraren.tool.utils.SpHelper;

import unnamed.ComponentFacade;

public class SDKLogcatUtil {

    public enum SdkType {
        SCENE,
        XMOSS,
        HUYI,
    }

    /**
     * 是否需要打印日志
     * 测试环境自动打印SDK日志，正式环境在sd卡上添加`debug.txt`文件，其中的`LOGCAT`字段设置为`true`可以打印SDK日志
     */
    private static boolean resolved;
    /**
     * Holds the answer once resolved is true; debug builds return true without touching either
     * field.
     */
    private static boolean cachedValue;

    public synchronized static boolean isLogcatEnabled() {
        if (BuildFlags.isDebug()) {
            return true;
        } else if (resolved) {
            return cachedValue;
        } else {
            boolean value = readLogcatFlag();
            resolved = true;
            return (cachedValue = value);
        }
    }

    /**
     * 根据各大SDK设置调试开关
     */
    public static void applyDebugSettings(SdkType type) {
        boolean logcatEnabled = isLogcatEnabled();

        // HUYI falls through to default and changes no setting.
        switch (type) {
            case SCENE:
                LogUtils.setDebug(logcatEnabled);
                break;
            case XMOSS:
                ComponentFacade.setLogcatEnabled(logcatEnabled);
                ComponentFacade.setWriteLogFile(logcatEnabled);
                break;
            default:
                break;
        }
    }

    /**
     * Only a true result is saved to preferences, so a false result reads debug.txt again in the
     * next process; once the marker key exists, the stored flag is used and the file is not read.
     */
    private static boolean readLogcatFlag() {
        //为了省略检测过程，检测到允许后将标志位存入SP
        String spLogCatKey = "had_save_log_cat";
        boolean hadSaveLogCat = SpHelper.contains(spLogCatKey);

        boolean can;
        if (hadSaveLogCat) {
            can = SpHelper.getBoolean("CAN_LOGCAT_FROM_SD", false);
        } else {
            can = Boolean.parseBoolean(FilePropertyUtils.getProperty("/debug.txt", "LOGCAT"));
            if (can) {
                SpHelper.putBoolean(spLogCatKey, true);
                SpHelper.putBoolean("CAN_LOGCAT_FROM_SD", true);
                LogUtils.logd("CanLogFromFile", "读取文件允许打开日志：");
            }
        }
        return can;
    }

}
