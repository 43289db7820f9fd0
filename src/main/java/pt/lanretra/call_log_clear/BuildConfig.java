package pt.lanretra.call_log_clear;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "pt.lanretra.call_log_clear";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.5.2";
  public static final int VERSION_CODE = 27;
}
