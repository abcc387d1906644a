/*
 * Holds build constants for the bucket module; ToolManager.getVersionCode returns this
 * versionCode, so editing it changes what callers of that method see.
 */
package com.obraren.tool.bucket;

public final class BucketBuildConfig {
  public static final String packageName = "com.obraren.tool.bucket";
  public static final String buildType = "release";
  public static final int versionCode = 3391;
  public static final boolean debug = false;
  public static final String versionName = "3.3.9.1.1";
}
