/*
 * setup forwards the top view to applyPadding, and init always calls setLightMode with true.
 */
package app.lib.util.util.app

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBarHelper {
    fun setup(activity: Activity, topView: View) = StatusBarUtils.applyPadding(activity, topView)

    fun init(activity: Activity) = StatusBarUtils.setLightMode(activity, true)
}
