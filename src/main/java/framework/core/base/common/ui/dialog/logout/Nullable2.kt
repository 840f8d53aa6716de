package framework.core.base.common.ui.dialog.logout

import android.app.Activity
import com.wd.box.nishang.ui.mine.dialog.DeleteDialogShuMXBJ

/** The logout confirm dialog: DeleteDialogShuMXBJ under the logout action's names. */
class Nullable2(activity: Activity, type: Int) : DeleteDialogShuMXBJ(activity, type) {
    interface ApiHosts : OnConfirmListener

    fun setOnConfirm(listener: ApiHosts) = setOnConfirmListener(listener)
}
