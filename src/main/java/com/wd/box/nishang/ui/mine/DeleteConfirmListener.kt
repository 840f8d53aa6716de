package com.wd.box.nishang.ui.mine

import android.widget.Toast
import com.wd.box.nishang.ui.mine.dialog.DeleteUserDialogShuMXBJ

/** Shows a notice and schedules the app exit three seconds after the dialog is confirmed. */
class DeleteConfirmListener(private val activity: SetingActivity) : DeleteUserDialogShuMXBJ.OnClickListen {
    override fun onConfirm() {
        Toast.makeText(activity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        // The exit runs 3000 ms later on the activity's handler, matching the 3s in the toast
        // text.
        SetingActivity.getHandler(activity).postDelayed(SetingActivity.getExitRunnable(activity), 3000)
    }
}
