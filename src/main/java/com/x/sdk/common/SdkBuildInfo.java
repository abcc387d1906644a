/*
 * Holds build constants; the string fields come from StringCipher.decrypt at class initialization,
 * so unlike the others they are not compile-time constants.
 */
package com.x.sdk.common;

import com.zensaza.app.StringCipher;

public final class SdkBuildInfo {

    public static final String buildType = StringCipher.decrypt("");
    public static final boolean isDebug = false;
    public static final String packageName = StringCipher.decrypt("");
    public static final int versionCode = 269;
    public static final String versionName = StringCipher.decrypt("");
}
