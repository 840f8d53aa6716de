package common.tools.kit.util.helper

import android.app.Activity
import android.view.View
import com.wd.box.nishang.utils.StatusBarUtils

object TitleBarUtil {

    fun fitTitleBar(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)
}
