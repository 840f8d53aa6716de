/*
 * Shows a tip dialog whose cancel text and close icon each report to one optional listener and
 * then dismiss it. The listener is read only when a button is tapped, so it can be set through the
 * property or setCancleListen after the dialog is built.
 */
package com.wd.box.nishang.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.wd.box.nishang.R

class VideoTipDialog(context: Context) : MXBJBaseDialog(context) {
    override val contentViewId: Int = R.layout.dialog_video_tip
    private var mContext: Context? = context
    var onClickCancleListen: OnCancleClickListen? = null

    /**
     * Each callback fires before dismiss; with no listener set, a tap only dismisses the dialog.
     */
    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onClickCancleListen?.onCancel()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onClickCancleListen?.onClose()
            dismiss()
        }
    }
    fun setCancleListen(onClickListen: OnCancleClickListen){
        this.onClickCancleListen = onClickListen
    }
    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    interface OnCancleClickListen {
        fun onCancel()
        fun onClose()
    }
}
