/*
 * setOnClick wraps the listener so that the app's ClickUtils.onClick calls onEventClick whenever
 * it runs its block.
 */
package app.lib.util.util.app

import android.view.View
import com.wd.box.nishang.utils.ClickUtils

object ClickHelper {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnClick(view: View, listener: OnEventClickListener) = ClickUtils.onClick(view) { listener.onEventClick() }
}
