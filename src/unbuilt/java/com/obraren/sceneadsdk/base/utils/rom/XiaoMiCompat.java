package com.obraren.sceneadsdk.base.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Method;

public final class XiaoMiCompat implements RomCompat {

    @Override
    public boolean matchRom() {
        return RomUtils.isXiaomi() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Override
    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // non activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 通过反射调用 Intent 的一个方法设置 flag 2
        try {
            Method method = intent.getClass().getDeclaredMethod(com.zensaza.app.StringCipher.decrypt(""), int.class);
            method.invoke(intent, 2);
        } catch (Exception ignore) {
            LogUtils.loge(com.zensaza.app.StringCipher.decrypt(""), ignore.getMessage());
        }

        context.startActivity(intent);
    }
}
