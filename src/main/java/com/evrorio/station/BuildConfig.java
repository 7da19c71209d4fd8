package com.evrorio.station;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.reflectionsinfos.arncity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "city";
  public static final int VERSION_CODE = 53;
  public static final String VERSION_NAME = "0.5.3";
}
