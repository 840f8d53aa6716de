package com.wd.box.nishang.utils

import android.view.View

object ClickHelper {
    abstract class Listener {
        abstract fun onEventClick()
    }

    interface Callback {
        fun onClick()
    }

    fun setOnEventClick(view: View, listener: Listener) = ClickUtils.onClick(view) { listener.onEventClick() }

    fun setOnBackClick(view: View, callback: Callback) = ClickUtils.onClick(view) { callback.onClick() }
}
