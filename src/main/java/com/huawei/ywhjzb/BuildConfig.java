package com.huawei.ywhjzb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.huawei.ywhjzb";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 123;
  public static final String VERSION_NAME = "v1.2.3";
  // The server this app talks to: the stub server on this machine (stubs/server).
  public static final String SERVER = "http://127.0.0.1:8086/";
}
