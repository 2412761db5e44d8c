package aero.panasonic.inflight.services.news;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "aero.panasonic.inflight.services.news";
  public static final String BUILD_TYPE = "rack";
  public static final boolean IS_EMULATOR_VERSION = false;
  public static final String VERSION = "04.11.00.5";
  public static final long BUILD_TIME = 1579300832863L;
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "04.11.00.5";
}
