/*
 * Re-exports the platform's double values of pi and e from java.lang.Math.
 */
package app.math;

public final class MathConstants {


   public static final double PI = Math.PI;
   public static final double E = Math.E;
}
