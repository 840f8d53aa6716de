/*
 * Opens the bill entry screen for a new bill. Its result comes back to the account activity's
 * onActivityResult.
 */
package com.wd.box.nishang.ui.account

import android.content.Intent

class OpenAppendBillAction(
    private val activity: CFAccountActivity
) : () -> Unit {

    override fun invoke() {

        // Shares request code 100 with the bill-detail click, so results from both screens arrive
        // under one code.
        activity.startActivityForResult(Intent(activity, CFAppendBillActivity::class.java), 100)

    }

}
