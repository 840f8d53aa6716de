/*
 * format builds a new SimpleDateFormat in the default locale on each call, and an invalid pattern
 * throws.
 */
package app.lib.util.util.app

import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern).format(date)
}
