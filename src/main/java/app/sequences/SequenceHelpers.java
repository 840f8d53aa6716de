package app.sequences;

import kotlin.sequences.SequencesKt___SequencesKt;

/**
 * Adds no members; everything reached here comes from the Kotlin superclass.
 */
public final class SequenceHelpers extends SequencesKt___SequencesKt {}
