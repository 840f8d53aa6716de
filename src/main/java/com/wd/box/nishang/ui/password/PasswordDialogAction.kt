package com.wd.box.nishang.ui.password

import com.wd.box.nishang.common.password.NotNull
import com.wd.box.nishang.common.password.PasswordInfo
import kotlin.jvm.internal.Ref

class PasswordDialogAction(
    private val activity: WifiPasswordJZActivity,
    private val passwordInfo: Ref.ObjectRef<PasswordInfo>
) :
    () -> Unit {
    override fun invoke() {
        // Reads the entry at click time through the Ref, so a replaced entry is used; !! throws if
        // it has no password.
        val password = passwordInfo.element.password!!
        NotNull(activity, password).apply {
            setOnConfirm(object : NotNull.OnConfirmListener {
                override fun onConfirm() {
                    // Refreshes with the entry held when confirming, not when the dialog opened.
                    WifiPasswordJZActivity.refreshUI(activity, passwordInfo.element)
                }
            })
        }.show()
    }

}
