/*
 * Handles a tap on an entry's delete icon by showing PasswordDeleteDialog with the entry's wifi
 * name. Once the user confirms, it passes the entry to WifiPasswordJZActivity.deletePassword,
 * which deletes it through PasswordDao and reloads the list. Nothing is deleted before the dialog
 * confirms.
 */
package com.wd.box.nishang.ui.password

import app.core.main.feature.password.dialog.PasswordDeleteDialog
import com.wd.box.nishang.common.password.PasswordInfo
import kotlin.jvm.internal.Ref

class DeletePasswordAction(
    private val activity: WifiPasswordJZActivity,
    private val passwordInfo: Ref.ObjectRef<PasswordInfo>
) :
    () -> Unit {
    override fun invoke() {
        // Reads the entry at click time through the Ref, so a replaced entry is used; !! throws if
        // it has no wifi name.
        val wifiName = passwordInfo.element.wifiName!!
        PasswordDeleteDialog(activity, wifiName).apply {
            bindListener(object : PasswordDeleteDialog.OnConfirmListener {
                override fun onConfirm() {
                    // Refreshes with the entry held when confirming, not when the dialog opened.
                    WifiPasswordJZActivity.deletePassword(activity, passwordInfo.element)
                }
            })
        }.show()
    }

}
