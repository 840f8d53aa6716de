package app.collections;

import kotlin.collections.ArraysKt___ArraysKt;

/**
 * Adds no members; everything reached here comes from the Kotlin superclass.
 */
public final class ArrayExtensions extends ArraysKt___ArraysKt {}
