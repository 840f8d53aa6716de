package com.wd.box.nishang.utils

import android.app.Activity
import android.view.View

object TitleBarHelper {
    fun adjustTitleBar(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)
}
