package vendor.uikit.meta.generated.sqlite;

/**
 * Callers embed these static final values at compile time, so recompile dependents after editing.
 */
public final class BuildConfig {
  public static final String GENERATED_PACKAGE = "org.jetbrains.anko.generated.sqlite";
  public static final String VERSION = "0.10.8";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 106;
  public static final String SUFFIX = "";
  public static final boolean FLAG = false;
}
