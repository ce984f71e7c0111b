/*
 * Fixed constants for a release build, with debugging off, no flavor and version code 1 named
 * "1.0".
 */
package com.lt.config;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lt.app2_storage";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.lt.app2_storage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
