package com.wd.box.nishang.utils

import android.app.Activity
import android.view.View

object TopBarHelper {
    fun initTopBar(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)

    fun setup(activity: Activity) = StatusBarUtils.setLightMode(activity, true)
}
