/*
 * Lets callers pass an OnAntiClickListener to ClickUtils.onClick, whose lambda just calls that
 * listener.
 */
package com.wd.box.nishang.ui.wardrobe

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object AntiShakeClick {
    interface OnAntiClickListener {
        fun onClick()
    }

    fun onAntiViewClick(view: View, listener: OnAntiClickListener) = ClickUtils.onClick(view) { listener.onClick() }
}
