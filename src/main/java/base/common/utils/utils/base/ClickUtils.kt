/*
 * The app's ClickUtils is imported as Clicks because this object has the same name. onClick adapts
 * the listener to it.
 */
package base.common.utils.utils.base

import android.view.View
import com.wd.box.nishang.utils.ClickUtils as Clicks

object ClickUtils {
    interface OnViewClickListener {
        fun onViewClick()
    }

    fun onClick(view: View, listener: OnViewClickListener) = Clicks.onClick(view) { listener.onViewClick() }
}
