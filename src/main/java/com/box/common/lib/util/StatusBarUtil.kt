/*
 * applyStatusBarPadding forwards to applyPadding, and setLightMode passes light unchanged to the
 * app's StatusBarUtils.setLightMode.
 */
package com.box.common.lib.util

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBarUtil {
    fun applyStatusBarPadding(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)

    fun setLightMode(activity: Activity, light: Boolean) = StatusBarUtils.setLightMode(activity, light)
}
