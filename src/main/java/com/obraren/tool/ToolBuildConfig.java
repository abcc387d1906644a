/*
 * Holds compile-time constants for this module's build: package name, build type, version code and
 * name, and a debug flag.
 */
package com.obraren.tool;

public final class ToolBuildConfig {
  public static final String packageName = "com.obraren.tool";
  public static final String buildType = "release";
  public static final int versionCode = 301;
  public static final boolean debug = false;
  public static final String versionName = "3.0.1";
}
