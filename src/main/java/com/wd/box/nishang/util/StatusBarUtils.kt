package com.wd.box.nishang.util

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils as StatusBar

object StatusBarUtils {
    fun applyTopBar(activity: Activity, view: View) = StatusBar.applyPadding(activity, view)

    fun setTransparent(activity: Activity) = StatusBar.setLightMode(activity, true)
}
