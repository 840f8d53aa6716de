package com.wd.box.nishang.ui.mine

import framework.core.base.common.ui.dialog.logout.Nullable2

/** Logs out once the logout dialog is confirmed. */
class LogoutConfirmListener(private val activity: SetingActivity) : Nullable2.ApiHosts {
    /**
     * Invoked by the dialog on confirm; showing the dialog alone never logs out.
     */
    override fun onConfirm() {
        activity.logout()
    }
}
