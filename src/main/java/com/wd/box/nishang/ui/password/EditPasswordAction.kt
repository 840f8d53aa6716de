/*
 * Invoked as a plain function, it opens AddWifiPasswordJZActivity for a result with the current
 * entry's id.
 */
package com.wd.box.nishang.ui.password

import com.wd.box.nishang.common.password.PasswordInfo
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.startActivityForResult

class EditPasswordAction(
    private val activity: WifiPasswordJZActivity,
    private val passwordInfo: Ref.ObjectRef<PasswordInfo>
) :
    () -> Unit {

    override fun invoke() {
        // AddPasswordOnEvent uses the same request code 999 and key but passes -1.
        activity.startActivityForResult<AddWifiPasswordJZActivity>(
            999,
            "password_id" to passwordInfo.element.id
        )

    }

}
