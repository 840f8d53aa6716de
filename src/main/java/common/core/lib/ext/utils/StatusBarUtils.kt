package common.core.lib.ext.utils

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils as StatusBar

object StatusBarUtils {
    fun setTopPadding(activity: Activity, view: View) = StatusBar.applyPadding(activity, view)

    fun init(activity: Activity) = StatusBar.setLightMode(activity, true)
}
