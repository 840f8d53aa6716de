package app.collections;

import kotlin.collections.CollectionsKt___CollectionsKt;

/**
 * Adds no members; everything reached here comes from the Kotlin superclass.
 */
public final class CollectionHelpers extends CollectionsKt___CollectionsKt {}
