/*
 * Calls the delegate by its full name because this object shares the delegate's simple name.
 */
package util.core.common.common.util

import android.app.Activity
import android.view.View

object StatusBarUtils {
    fun applyTopPadding(activity: Activity, view: View) = com.wd.box.nishang.utils.StatusBarUtils.applyPadding(activity, view)
}
