/*
 * Invoking this function reuses the dialog cached on the activity through SetingActivity's
 * accessors, storing a new one only when none is held.
 */
package com.wd.box.nishang.ui.mine

import com.wd.box.nishang.ui.mine.dialog.DeleteUserDialogShuMXBJ

/**
 * Shows the delete-user dialog, creating it on first use.
 */
class DeleteAccountAction(private val activity: SetingActivity) : () -> Unit {
    override fun invoke() = performAction()

    fun performAction() {
        if (SetingActivity.getDeleteDialog(activity) == null) {
            SetingActivity.setDeleteDialog(activity, DeleteUserDialogShuMXBJ(activity))
        }
        // A new confirm listener is attached on every call, before show.
        SetingActivity.getDeleteDialog(activity)!!.setSureListen(DeleteConfirmListener(activity))
        SetingActivity.getDeleteDialog(activity)!!.show()
    }
}
