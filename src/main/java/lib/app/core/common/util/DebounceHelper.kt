package lib.app.core.common.util

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object DebounceHelper {

    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setClickListener(view: View, listener: OnEventClickListener) = ClickUtils.onClick(view) { listener.onEventClick() }
}
