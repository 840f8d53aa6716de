package common.tools.kit.util.helper

import java.text.SimpleDateFormat
import java.util.Date

object DateFormatUtil {

    /** null when the text does not match the pattern */
    fun parseDate(date: String?, pattern: String): Date? = try {
        SimpleDateFormat(pattern).parse(date)
    } catch (e: Exception) {
        null
    }
}
