/*
 * bind adapts Listener to ClickUtils.onClick, which calls onEventClick whenever that helper runs
 * its block.
 */
package com.box.common.lib.util

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object ClickBinder {
    interface Listener {
        fun onEventClick()
    }

    fun bind(view: View, listener: Listener) = ClickUtils.onClick(view) { listener.onEventClick() }
}
