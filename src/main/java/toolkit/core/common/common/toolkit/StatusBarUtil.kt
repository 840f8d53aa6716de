/*
 * Forwards setTopPadding to StatusBarUtils.applyPadding and setStatusBarDark to setLightMode,
 * passing the dark flag through as given.
 */
package toolkit.core.common.common.toolkit

import android.app.Activity
import android.widget.RelativeLayout
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBarUtil {
    fun setTopPadding(activity: Activity, view: RelativeLayout) = StatusBarUtils.applyPadding(activity, view)

    fun setStatusBarDark(activity: Activity, dark: Boolean) = StatusBarUtils.setLightMode(activity, dark)
}
