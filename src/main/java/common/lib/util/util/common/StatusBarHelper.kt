package common.lib.util.util.common

import android.app.Activity
import android.widget.RelativeLayout
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBarHelper {
    fun setTopPadding(activity: Activity, view: RelativeLayout) = StatusBarUtils.applyPadding(activity, view)

    fun setLightMode(activity: Activity, dark: Boolean) = StatusBarUtils.setLightMode(activity, dark)
}
