/*
 * Gates an action on VipService.isVip; otherwise it falls back to a short toast through the shared
 * ToastUtils.show.
 */
package lib.common.frame.core.ext

import android.app.Activity
import com.wd.box.nishang.billing.VipService
import util.core.common.common.util.ToastUtils

// Runs the block only for a VIP user; anyone else is told that it needs VIP.
fun Activity.checkExitVipExpired(block: () -> Unit) {
    if (VipService.isVip) block() else ToastUtils.show("该功能需开通会员")
}
