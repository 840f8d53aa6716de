/*
 * Shows a message string as a toast through the shared ToastUtils helper.
 */
package com.box.common.lib.util

import util.core.common.common.util.ToastUtils

object ToastUtil {
    fun showToast(msg: String) = ToastUtils.show(msg)
}
