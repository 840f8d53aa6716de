/*
 * A cancelable confirm dialog. The sure button calls the attached listener's delete and then
 * closes, while the cancel button, back and outside taps only close it.
 */
package app.box.ui.main.countdown.dialog.popup

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog

import app.box.ui.main.util.adjustForFullScreen

/**
 * Confirmation dialog for deleting a countdown. It deletes nothing itself: the attached OnDeleteListener
 * does the work.
 */
class DeleteCountdownDialog(mActivity: Activity) : MXBJBaseDialog(mActivity) {
    var listener: OnDeleteListener? = null
    /**
     * Kept for init, which fills R.id.fl_container through adjustForFullScreen. That function
     * shows a banner ad there and ignores the 1.
     */
    private val mActivity: Activity = mActivity
    /**
     * A second attach replaces the first listener, so only one listener is ever called.
     */
    fun attachListener(listener: OnDeleteListener) {
        this.listener = listener
    }

    override fun init() {
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        adjustForFullScreen(this@DeleteCountdownDialog.mActivity, findViewById<FrameLayout>(R.id.fl_container), 1)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // delete() runs before dismiss(). With no listener attached, confirming only closes
            // the dialog.
            this@DeleteCountdownDialog.listener?.delete()
            dismiss()
        }
    }

    val animStyle: Nothing?
        get() = null
    override val contentViewId: Int
        get() = R.layout.dialog_delete_countdown
    val gravity: Nothing?
        get() = null
    override fun setWidthScale(): Float
        = 0.8f

    interface OnDeleteListener {
        fun delete()
    }
}
