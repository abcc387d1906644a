package com.obraren.sceneadsdk.base.utils.rom;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Reflection helper that exempts APIs from the hidden API restrictions
 */
final class XiaoMiBootstrap {

    private static final String TAG = com.zensaza.app.StringCipher.decrypt("");

    private static Object sVmRuntime;
    private static Method setHiddenApiExemptions;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Method forName = Class.class.getDeclaredMethod(com.zensaza.app.StringCipher.decrypt(""), String.class);
                Method getDeclaredMethod = Class.class.getDeclaredMethod(com.zensaza.app.StringCipher.decrypt(""), String.class, Class[].class);

                Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, com.zensaza.app.StringCipher.decrypt(""));
                Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, com.zensaza.app.StringCipher.decrypt(""), (Object) null);

                setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, com.zensaza.app.StringCipher.decrypt(""), new Class[]{String[].class});

                sVmRuntime = getRuntime.invoke(null);
            } catch (Throwable e) {
            }
        }
    }

    public static boolean exempt(String signaturePrefix) {
        return exempt(new String[] {signaturePrefix});
    }

    public static boolean exemptAll() {
        return exempt(new String[]{com.zensaza.app.StringCipher.decrypt("")});
    }

    public static boolean exempt(String...signaturePrefix) {
        if (sVmRuntime == null || setHiddenApiExemptions == null) {
            return false;
        }

        try {
            setHiddenApiExemptions.invoke(sVmRuntime, new Object[] {signaturePrefix});
            return true;
        } catch (Throwable e) {
        }

        return false;
    }
}
