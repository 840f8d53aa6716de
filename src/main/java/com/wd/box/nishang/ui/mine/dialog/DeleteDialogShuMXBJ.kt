/*
 * Shows a message chosen by type and waits for one of two buttons. Only confirm reaches the
 * listener, which must be set before the user taps.
 */
package com.wd.box.nishang.ui.mine.dialog

import android.app.Activity
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog

/** Confirms leaving the account: type 0 logs out, type 1 unregisters it. */
open class DeleteDialogShuMXBJ(activity: Activity, private val type: Int) : MXBJBaseDialog(activity) {

    private var listener: OnConfirmListener? = null

    override val contentViewId: Int
        get() = R.layout.dialog_delete_account

    override fun init() {
        findViewById<TextView>(R.id.tv_content).text =
            if (type == 1) "注销账号后将清空当前所有信息并退出应用，确定注销？" else "确定退出登录？"
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The listener runs before dismiss; with no listener set, confirm just closes the
            // dialog.
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
