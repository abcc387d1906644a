/*
 * Holds compile-time constants for the base module's build: package name, build type, version code
 * and name, and a debug flag.
 */
package com.obraren.tool.base;

public final class BaseBuildConfig {
  public static final String packageName = "com.obraren.tool.base";
  public static final String buildType = "release";
  public static final int versionCode = 306;
  public static final boolean debug = false;
  public static final String versionName = "3.0.6";
}
