/*
 * Adapts an OnEventClickListener to ClickUtils.onClick, so each click that helper reports calls
 * onEventClick.
 */
package lib.common.core.base.util

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object ClickHelper {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun onClick(view: View, listener: OnEventClickListener) = ClickUtils.onClick(view) { listener.onEventClick() }
}
