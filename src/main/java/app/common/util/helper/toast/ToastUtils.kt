/*
 * @JvmStatic lets Java call ToastMessage directly, and msg goes to the common ToastUtils.show.
 */
package app.common.util.helper.toast

object ToastUtils {

    @JvmStatic
    fun ToastMessage(msg: String) = util.core.common.common.util.ToastUtils.show(msg)
}
