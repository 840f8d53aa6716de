package app.io;

import kotlin.io.FilesKt__UtilsKt;

/**
 * Final and empty; only the Kotlin superclass's static members are reachable here.
 */
public final class DatePickerDialog extends FilesKt__UtilsKt {}
