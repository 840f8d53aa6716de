/*
 * Maps fitsStatusBar to StatusBarUtils.applyPadding and initStatusBar to setLightMode, with the
 * flag fixed to true.
 */
package lib.common.frame.core.util

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBarUtil {
    fun fitsStatusBar(activity: Activity, topView: View) = StatusBarUtils.applyPadding(activity, topView)

    fun initStatusBar(activity: Activity) = StatusBarUtils.setLightMode(activity, true)
}
