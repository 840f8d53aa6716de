/*
 * Pads a view by the status bar height through StatusBarUtils.applyPadding.
 */
package com.common.base.core.view

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

object ViewHelper {

    fun setStatusBarPadding(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)
}
