package vendor.uikit.meta.generated.coroutines;

/**
 * Compile-time constants are copied into callers, so any edit requires recompiling them too.
 */
public final class BuildConfig {
  public static final String GENERATED_PACKAGE = "org.jetbrains.anko.generated.coroutines";
  public static final String VERSION = "0.10.8";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 106;
  public static final String SUFFIX = "";
  public static final boolean FLAG = false;
}
