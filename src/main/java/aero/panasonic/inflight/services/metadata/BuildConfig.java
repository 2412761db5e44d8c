package aero.panasonic.inflight.services.metadata;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "aero.panasonic.inflight.services.metadata";
  public static final String BUILD_TYPE = "rack";
  public static final boolean IS_EMULATOR_VERSION = Boolean.parseBoolean("false");
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "04.11.00.5";
  public static final String VERSION = "04.11.00.5";
  public static final long BUILD_TIME = 1579300832863L;
}
