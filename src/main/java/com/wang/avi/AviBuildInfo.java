/*
 * Holds compile-time constants for this library's build type, channel, debug flag, package name
 * and version.
 */
package com.wang.avi;

public final class AviBuildInfo {

    public static final String buildType = "release";
    public static final String channel = "";
    public static final boolean isDebug = false;
    public static final String packageName = "com.wang.avi";
    public static final int versionCode = 3;
    public static final String versionName = "1.0.2";
}
