/*
 * bindTopBar accepts only a RelativeLayout and passes it to StatusBarUtils.applyPadding.
 */
package appcore.common.support.tools.helper

import android.app.Activity
import android.widget.RelativeLayout
import com.wd.box.nishang.utils.StatusBarUtils

object TopBarHelper {
    fun bindTopBar(activity: Activity, view: RelativeLayout) = StatusBarUtils.applyPadding(activity, view)
}
