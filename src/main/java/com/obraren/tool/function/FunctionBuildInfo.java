/*
 * Constants identifying the function library: its package name, a release build, version 3.0.7
 * (code 307) and debugging off.
 */
package com.obraren.tool.function;

public final class FunctionBuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.obraren.tool.function";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 307;
  public static final String VERSION_NAME = "3.0.7";
  public static final boolean DEBUG = false;
}
