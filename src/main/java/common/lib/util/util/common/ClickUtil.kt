package common.lib.util.util.common

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object ClickUtil {
    interface OnSingleClickListener {
        fun onSingleClick()
    }

    fun setOnSingleClick(view: View, listener: OnSingleClickListener) = ClickUtils.onClick(view) { listener.onSingleClick() }
}
