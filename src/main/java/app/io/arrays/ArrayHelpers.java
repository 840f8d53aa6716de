package app.io.arrays;

/**
 * Final and empty; all behaviour is inherited from ArrayHelpersBase.
 */
public final class ArrayHelpers extends ArrayHelpersBase {}
