/*
 * Responds to a click event by opening AddWifiPasswordJZActivity for a result, passing -1 as the
 * password id.
 */
package com.wd.box.nishang.ui.password

import com.wd.box.nishang.extensions.runIfLoggedIn
import com.wd.box.nishang.utils.RxUtils
import org.jetbrains.anko.startActivityForResult

class AddPasswordOnEvent(
    private val activity: WifiPasswordJZActivity
) :
    RxUtils.OnEvent {
    override fun onEventClick() {
        activity.runIfLoggedIn {

            // EditPasswordAction passes an entry's id under the same "password_id" key and request
            // code 999, so the result arrives in the same place.
            activity.startActivityForResult<AddWifiPasswordJZActivity>(
                999,
                "password_id" to -1
            )
        }
    }


}
