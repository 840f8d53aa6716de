/*
 * showToast forwards msg unchanged to the common ToastUtils.show.
 */
package app.lib.util.util.app

import util.core.common.common.util.ToastUtils

fun showToast(msg: String) = ToastUtils.show(msg)
