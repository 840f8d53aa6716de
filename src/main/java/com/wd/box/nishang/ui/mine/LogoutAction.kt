/*
 * Invoking this function reuses the logout dialog cached on the activity, storing a new one only
 * when none is held, then routes confirmation to LogoutConfirmListener.
 */
package com.wd.box.nishang.ui.mine

import framework.core.base.common.ui.dialog.logout.LogoutDialog

/**
 * Shows the logout dialog, creating it on first use.
 */
class LogoutAction(private val activity: SetingActivity) : () -> Unit {
    override fun invoke() = performAction()

    fun performAction() {
        if (SetingActivity.getLogoutDialog(activity) == null) {
            SetingActivity.setLogoutDialog(activity, LogoutDialog(activity, 0))
        }
        // Set again on every call, before show.
        SetingActivity.getLogoutDialog(activity)!!.setOnConfirm(LogoutConfirmListener(activity))
        SetingActivity.getLogoutDialog(activity)!!.show()
    }
}
