/*
 * Adapts an OnEventClickListener to ClickUtils.onClick, so Java-style listeners can receive
 * clicks.
 */
package com.common.base.core.view

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object ViewClickHelper {

    interface OnEventClickListener {
        fun onEventClick()
    }

    fun click(view: View, listener: OnEventClickListener) = ClickUtils.onClick(view) { listener.onEventClick() }
}
