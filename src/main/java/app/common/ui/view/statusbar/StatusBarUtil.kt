/*
 * Both functions forward to the app's StatusBarUtils. Without @JvmStatic, Java callers reach them
 * through StatusBarUtil.Companion.
 */
package app.common.ui.view.statusbar

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

class StatusBarUtil {
    companion object {
        fun setTitleBar(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)

        fun setLightStatusBar(activity: Activity, dark: Boolean) = StatusBarUtils.setLightMode(activity, dark)
    }
}
