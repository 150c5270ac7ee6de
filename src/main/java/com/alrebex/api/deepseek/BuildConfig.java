package com.alrebex.api.deepseek;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String BUILD_TYPE = "debug";
  public static final String LIBRARY_PACKAGE_NAME = "com.alrebex.api.deepseek";
  public static final String DEEPSEEK_BASE_URL = "https://api.deepseek.com";
}
