/*
 * Constants identifying the statistics library: its package name, a release build, version 3.0.6
 * (code 308 minus two, i.e. 306) and debugging off.
 */
package com.obraren.tool.statistics;

public final class StatisticsBuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.obraren.tool.statistics";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 306;
  public static final String VERSION_NAME = "3.0.6";
  public static final boolean DEBUG = false;
}
