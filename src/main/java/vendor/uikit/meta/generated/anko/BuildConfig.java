package vendor.uikit.meta.generated.anko;

/**
 * Callers inline these compile-time constants, so changing any value needs dependents rebuilt.
 */
public final class BuildConfig {
  public static final String GENERATED_PACKAGE = "org.jetbrains.anko.generated.anko";
  public static final String VERSION = "0.10.8";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 106;
  public static final String SUFFIX = "";
  public static final boolean FLAG = false;
}
