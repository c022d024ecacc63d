package app.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.wangjing.retrofitutils";
  public static final String BUILD_TYPE = "release";
}
