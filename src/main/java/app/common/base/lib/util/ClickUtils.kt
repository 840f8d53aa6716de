/*
 * Adapts an EventClickListener to the app's ClickUtils.onClick, which calls onEventClick whenever
 * that helper runs its block.
 */
package app.common.base.lib.util

import android.view.View

object ClickUtils {
    interface EventClickListener {
        fun onEventClick()
    }

    fun setOnEventClick(view: View, listener: EventClickListener) = com.wd.box.nishang.utils.ClickUtils.onClick(view) { listener.onEventClick() }
}
