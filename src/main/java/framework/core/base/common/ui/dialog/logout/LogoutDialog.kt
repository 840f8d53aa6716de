package framework.core.base.common.ui.dialog.logout

import android.app.Activity
import com.wd.box.nishang.ui.mine.dialog.DeleteDialogShuMXBJ

/** The logout confirm dialog: DeleteDialogShuMXBJ under the logout action's names. */
class LogoutDialog(activity: Activity, type: Int) : DeleteDialogShuMXBJ(activity, type) {
    interface OnLogoutConfirmListener : OnConfirmListener

    fun setOnConfirm(listener: OnLogoutConfirmListener) = setOnConfirmListener(listener)
}
