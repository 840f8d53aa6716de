/*
 * isEmpty is true for null and for zero-length strings; blank strings count as non-empty.
 */
package util.core.common.common.util

object StringUtils {
    fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()
}
