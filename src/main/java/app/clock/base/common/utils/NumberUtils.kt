/*
 * isNumeric, and its alias isValidNumber, accept text that either parses as an Int, or parses as a
 * Double and also contains a dot.
 */
package app.clock.base.common.utils

object NumberUtils {
    /**
     * Null input throws. Only Int-range integers or strings containing a dot count, so "1e5" and
     * "99999999999" are false.
     */
    fun isNumeric(str: String?): Boolean {
        return isInt(str!!) || isDecimal(str)
    }

    fun isValidNumber(str: String?): Boolean = isNumeric(str)

    private fun isInt(str: String): Boolean {
        var b = false
        try {
            str.toInt()
            b = true
        } catch (e: NumberFormatException) {
            // Returning false is enough here
        }
        return b
    }

    private fun isDecimal(str: String): Boolean {
        var b = false
        try {
            str.toDouble()
            if (str.contains(".")) {
                b = true
            }
        } catch (e: NumberFormatException) {
            // Returning false is enough here
        }
        return b
    }
}
