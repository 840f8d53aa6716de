package app.collections;

/**
 * Final and empty; all behaviour is inherited from OperatorUtilsBase.
 */
public final class OperatorUtils extends OperatorUtilsBase {}
