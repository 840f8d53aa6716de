/*
 * setOnClick adapts OnEventClickListener to ClickUtils.onClick, which calls onEventClick whenever
 * that helper runs its block.
 */
package appcore.common.support.tools.helper

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object ViewClicks {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnClick(view: View, listener: OnEventClickListener) = ClickUtils.onClick(view) { listener.onEventClick() }
}
