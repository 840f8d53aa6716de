/*
 * Forwards showShort to the shared ToastUtils.show, which posts to the main thread.
 */
package lib.common.frame.core.util

object ToastUtils {
    fun showShort(msg: String) = util.core.common.common.util.ToastUtils.show(msg)
}
