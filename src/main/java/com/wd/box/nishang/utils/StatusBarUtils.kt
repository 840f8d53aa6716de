package com.wd.box.nishang.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

/**
 * Edge-to-edge screens: the status bar is transparent and a screen's top bar is padded by its height.
 * The app's other status-bar helpers delegate here.
 */
object StatusBarUtils {

    fun applyPadding(activity: Activity, view: View) {
        setLightMode(activity, true)
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** dark = dark icons on a light bar */
    fun setLightMode(activity: Activity, dark: Boolean) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}
