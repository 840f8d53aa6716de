/*
 * Shows a confirmation dialog that asks the user to revoke consent to the privacy policy and user
 * agreement. It uses dialog_delete_user at 80% of the screen width and has no enter or exit
 * animation. init fills the FrameLayout container through showInContainer and wires the two
 * buttons. Only the confirm button reaches the listener registered with setSureListen.
 */
package com.wd.box.nishang.ui.mine.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog
import com.blankj.utilcode.util.SpanUtils

import com.wd.box.nishang.helper.showInContainer

class DeleteUserDialogShuMXBJ(private val mContext: Context) : MXBJBaseDialog(mContext) {

    /**
     * Null until setSureListen runs or a caller assigns it; while null, confirm only dismisses the
     * dialog.
     */
    var onClickListen: OnClickListen? = null


    override val contentViewId: Int
        get() = R.layout.dialog_delete_user

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        val viewGroup = findViewById<FrameLayout>(R.id.fy_delete_user)
        // The cast requires the dialog to be built with an Activity context; any other Context
        // throws ClassCastException here.
        showInContainer(mContext as Activity,viewGroup,1)

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The listener runs before dismiss, so its work starts while the dialog is still
            // showing.
            onClickListen?.onConfirm()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        val textView = findViewById<TextView>(R.id.tv_content)
        // The app name from R.string.app_name is inserted three times between the fixed warning
        // segments; create() sets the joined text on textView.
        SpanUtils.with(textView)
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    fun setSureListen(onClickListen: OnClickListen){
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onConfirm()
    }
}
