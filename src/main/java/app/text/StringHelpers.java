package app.text;

import kotlin.text.StringsKt___StringsKt;

/**
 * Adds no members; every call through this name reaches the Kotlin superclass.
 */
public final class StringHelpers extends StringsKt___StringsKt {}
