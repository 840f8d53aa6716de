package com.wd.box.nishang.utils

import android.view.View

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    fun setOnEventClick(view: View, listener: OnEvent) = ClickUtils.onClick(view) { listener.onEventClick() }
}
