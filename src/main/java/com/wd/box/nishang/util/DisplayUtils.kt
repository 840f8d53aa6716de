package com.wd.box.nishang.util

import com.blankj.utilcode.util.SizeUtils

object DisplayUtils {
    /** dp to px */
    fun dp(value: Float): Float = SizeUtils.dp2px(value).toFloat()
}
