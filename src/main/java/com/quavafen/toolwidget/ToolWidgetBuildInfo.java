/*
 * Holds compile-time constants describing this module's build: build type, debug flag, package
 * name and version.
 */
package com.quavafen.toolwidget;

public final class ToolWidgetBuildInfo {

    public static final String buildType = "release";
    public static final boolean isDebug = false;
    public static final String packageName = "com.quavafen.toolwidget";
    public static final int versionCode = 302;
    public static final String versionName = "3.0.2";
}
