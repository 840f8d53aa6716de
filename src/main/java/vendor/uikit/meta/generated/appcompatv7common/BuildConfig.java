package vendor.uikit.meta.generated.appcompatv7common;

/**
 * Callers compile these constant values in directly, so edits need them rebuilt.
 */
public final class BuildConfig {
  public static final String GENERATED_PACKAGE = "org.jetbrains.anko.generated.appcompatV7Common";
  public static final String VERSION = "0.10.8";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 106;
  public static final String SUFFIX = "";
  public static final boolean FLAG = false;
}
