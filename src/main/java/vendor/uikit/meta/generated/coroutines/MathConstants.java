/*
 * Declares an empty final class; it has no fields or methods and cannot be subclassed.
 */
package vendor.uikit.meta.generated.coroutines;

public final class MathConstants {}
