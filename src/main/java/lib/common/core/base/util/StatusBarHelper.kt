/*
 * Forwards to StatusBarUtils: applyTopPadding goes to its applyPadding, and setLightStatusBar goes
 * to setLightMode with the dark flag passed unchanged.
 */
package lib.common.core.base.util

import android.app.Activity
import android.widget.RelativeLayout
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBarHelper {
    fun applyTopPadding(activity: Activity, view: RelativeLayout) = StatusBarUtils.applyPadding(activity, view)

    fun setLightStatusBar(activity: Activity, dark: Boolean) = StatusBarUtils.setLightMode(activity, dark)
}
