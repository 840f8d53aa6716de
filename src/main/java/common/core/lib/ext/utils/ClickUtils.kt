package common.core.lib.ext.utils

import android.view.View
import com.wd.box.nishang.utils.ClickUtils as Clicks

object ClickUtils {
    interface OnClickListener {
        fun onClick()
    }

    fun setOnClickListener(view: View, listener: OnClickListener) = Clicks.onClick(view) { listener.onClick() }
}
