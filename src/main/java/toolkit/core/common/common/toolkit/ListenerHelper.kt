/*
 * The same adapter as ClickHelper under other names: setOnEventClick routes ClickUtils.onClick
 * clicks to the listener's onEventClick.
 */
package toolkit.core.common.common.toolkit

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object ListenerHelper {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnEventClick(view: View, listener: OnEventClickListener) = ClickUtils.onClick(view) { listener.onEventClick() }
}
