package com.alsavo.sharrow;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alsavo.sharrow";
  public static final String BUILD_TYPE = "release";
  public static final String RELEASE_DATE = "2021-05-10-23-47";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.3";
  public static final int VERSION_DATABASE = 1;
}
