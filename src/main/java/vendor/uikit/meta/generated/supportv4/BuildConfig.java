package vendor.uikit.meta.generated.supportv4;

/**
 * These constants are inlined at compile time, so changing one means recompiling every caller.
 */
public final class BuildConfig {
  public static final String GENERATED_PACKAGE = "org.jetbrains.anko.generated.supportV4";
  public static final String VERSION = "0.10.8";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 106;
  public static final String SUFFIX = "";
  public static final boolean FLAG = false;
}
