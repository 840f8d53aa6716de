/*
 * setPaddingSmart only forwards activity and view to StatusBarUtils.applyPadding.
 */
package app.lib.util.util.app

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBar {
    fun setPaddingSmart(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)
}
