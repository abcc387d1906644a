package com.engine.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.engine.lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3010322;
  public static final String VERSION_NAME = "3.1.3.22";
  @Deprecated
  public static final String APPLICATION_ID = "com.engine.lib";
}
