package lib.app.core.common.ext

import android.app.Activity
import android.view.View
import appcore.common.support.tools.ext.checkLogin
import com.wd.box.nishang.utils.StatusBarUtils

fun withLoginCheck(activity: Activity, block: () -> Unit) = checkLogin(activity, block)

fun adjustViewPadding(activity: Activity, view: View) = StatusBarUtils.applyPadding(activity, view)
