package com.wd.box.nishang.utils

import android.view.View
import app.main.core.base.common.DebouncedClickListener

/**
 * Debounced clicks (see isValidView). The app's other click helpers delegate here.
 */
object ClickUtils {

    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnEventClick(view: View, listener: OnEventClickListener) = onClick(view) { listener.onEventClick() }

    fun onClick(view: View, action: () -> Unit) = view.setOnClickListener(object : DebouncedClickListener {
        override fun onViewClick(view: View) = action()
    })
}
