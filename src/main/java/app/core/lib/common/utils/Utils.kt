/*
 * setStatusBarColor only forwards activity and view to StatusBarUtils.applyPadding.
 */
package app.core.lib.common.utils

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

object Utils {
    fun setStatusBarColor(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)
}
