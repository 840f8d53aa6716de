/*
 * fitTopView forwards to applyPadding, and setStatusBarMode passes dark straight to setLightMode
 * as its boolean argument.
 */
package app.common.base.lib.util

import android.app.Activity
import android.view.View

object StatusBarUtils {
    fun fitTopView(activity: Activity, view: View) = com.wd.box.nishang.utils.StatusBarUtils.applyPadding(activity, view)

    fun setStatusBarMode(activity: Activity, dark: Boolean) = com.wd.box.nishang.utils.StatusBarUtils.setLightMode(activity, dark)
}
