// Stand-in for the Plate ad SDK's context holder (not available).
package com.androidx.utils

import android.content.Context

object PlateContextUtils {
    private var context: Context? = null

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }
}
