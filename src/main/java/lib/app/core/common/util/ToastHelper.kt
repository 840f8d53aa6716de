package lib.app.core.common.util

import util.core.common.common.util.ToastUtils

object ToastHelper {

    fun showToast(msg: String) = ToastUtils.show(msg)
}
