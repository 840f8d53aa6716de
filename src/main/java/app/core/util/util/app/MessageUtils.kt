/*
 * show forwards msg, including null, to the common ToastUtils.show.
 */
package app.core.util.util.app

import util.core.common.common.util.ToastUtils

object MessageUtils {
    fun show(msg: String?) = ToastUtils.show(msg)
}
