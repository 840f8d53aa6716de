/*
 * Invoked as a plain function, it copies the Wi-Fi name of the entry held in a shared reference to
 * the system clipboard and confirms with a short toast.
 */
package com.wd.box.nishang.ui.password

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import com.wd.box.nishang.common.password.PasswordInfo
import kotlin.jvm.internal.Ref

class CopyWifiNameAction(
    private val activity: WifiPasswordJZActivity,
    private val passwordInfo: Ref.ObjectRef<PasswordInfo>
) :
    () -> Unit {
    /**
     * The reference's element is read on each call rather than when the action is built, so
     * whichever entry the reference holds at that moment is copied.
     */
    override fun invoke() {
        //复制到剪切板
        //获取剪贴板管理器：
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", passwordInfo.element.wifiName)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)

        // The toast uses the application context, not the activity.
        Toast.makeText(activity.application, "复制成功", Toast.LENGTH_SHORT).show()
    }

}
