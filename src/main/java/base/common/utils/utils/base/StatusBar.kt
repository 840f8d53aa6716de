/*
 * setTopBar forwards to applyPadding, and setup always calls setLightMode with true.
 */
package base.common.utils.utils.base

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBar {
    fun setTopBar(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)

    fun setup(activity: Activity) = StatusBarUtils.setLightMode(activity, true)
}
