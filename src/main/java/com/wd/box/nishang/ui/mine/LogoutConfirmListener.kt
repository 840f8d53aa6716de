package com.wd.box.nishang.ui.mine

import framework.core.base.common.ui.dialog.logout.LogoutDialog

/** Logs out once the logout dialog is confirmed. */
class LogoutConfirmListener(private val activity: SetingActivity) : LogoutDialog.OnLogoutConfirmListener {
    /**
     * Invoked by the dialog on confirm; showing the dialog alone never logs out.
     */
    override fun onConfirm() {
        activity.logout()
    }
}
