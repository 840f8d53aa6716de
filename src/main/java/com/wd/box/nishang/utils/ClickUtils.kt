package com.wd.box.nishang.utils

import android.os.SystemClock
import android.view.View

/**
 * Debounced clicks: a click less than 500 ms after the last one that ran is ignored.
 * The app's other click helpers delegate here.
 */
object ClickUtils {

    private const val INTERVAL = 500L

    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnEventClick(view: View, listener: OnEventClickListener) = onClick(view) { listener.onEventClick() }

    fun onClick(view: View, action: () -> Unit) {
        var last = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL) {
                last = now
                action()
            }
        }
    }
}
