package common.tools.kit.util.helper

import android.view.View

object ClickUtils {

    interface ClickCallback {
        fun onClick()
    }

    fun clickNoRepeat(view: View, callback: ClickCallback) = com.wd.box.nishang.utils.ClickUtils.onClick(view) { callback.onClick() }
}
