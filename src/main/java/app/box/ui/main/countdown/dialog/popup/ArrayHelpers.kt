package app.box.ui.main.countdown.dialog.popup

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog

import app.box.ui.main.util.adjustForFullScreen

/**
 * Confirmation dialog for deleting a countdown. It deletes nothing itself: the attached ApiHosts
 * does the work.
 */
class ArrayHelpers(mActivity: Activity) : MXBJBaseDialog(mActivity) {
    var lisenter: ApiHosts? = null
    private val mActivity: Activity = mActivity
    fun attachListener(lisenter: ApiHosts) {
        this.lisenter = lisenter
    }

    override fun init() {
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        adjustForFullScreen(this@ArrayHelpers.mActivity, findViewById<FrameLayout>(R.id.fl_container), 1)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // delete() runs before dismiss(). With no listener attached, confirming only closes
            // the dialog.
            this@ArrayHelpers.lisenter?.delete()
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

    interface ApiHosts {
        fun delete()
    }
}
