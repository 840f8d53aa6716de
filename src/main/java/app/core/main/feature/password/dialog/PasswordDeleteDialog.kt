/*
 * Shows a confirmation dialog asking whether to delete the given name, with an ad placed in the
 * layout's container. onCreate loads the layout, stores the activity's display metrics and wires
 * the buttons. onAttachedToWindow then uses those metrics to size the window. Confirm calls the
 * bound listener and then dismisses; cancel only dismisses.
 */
package app.core.main.feature.password.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.wd.box.nishang.R
import com.wd.box.nishang.ui.password.LastInputEditText

import app.core.main.feature.ad.showAd

class PasswordDeleteDialog(activity: Activity, wifiName: String) :
    Dialog(activity, R.style.UpdateDialog) {
    private val activity: Activity
    private val wifiName:String
    private var tvWifiName: TextView? = null
    private var passwordInput: LastInputEditText? = null
    var listener: OnConfirmListener? = null
    private var isDeleting = false
    var displayMetrics: DisplayMetrics? = null
    private var iconView: ImageView? = null
    var scale = 1.0f
    var windowWidth=0

    init {
        this.activity = activity
        this.wifiName = wifiName
    }

    private fun initViews() {
        tvWifiName = findViewById<TextView>(R.id.tv_wifi_name)
        findViewById<View>(R.id.v_cancel).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.v_confirm).setOnClickListener(ButtonClickListener())
        // The prompt wraps wifiName in full-width quotes inside a question.
        tvWifiName!!.setText("是否删除“$wifiName”？")
        // the ad type argument is left at its default
        activity.showAd(findViewById<FrameLayout>(R.id.fl_a_container))
    }

    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.v_cancel -> dismiss()
                R.id.v_confirm -> {
                    // With no listener bound, confirm just closes the dialog.
                    if (listener != null) {
                        listener!!.onConfirm()
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * Reads displayMetrics set in onCreate, which Dialog.show() runs before the window is
     * attached, so the !! holds in normal use.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = this.window
        // scale is forced to 0.8 here, so the WRAP_CONTENT branch is never taken; on a 1080 px
        // wide screen the width becomes 864 px.
        scale = 0.8f
        windowWidth =
            if (scale == 0.0f) ViewGroup.LayoutParams.WRAP_CONTENT else (displayMetrics!!.widthPixels * scale).toInt()
        val params = window!!.attributes
        params.width = windowWidth
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jz_dialog_password_delete)
        // With both outside touches and back disabled, the dialog closes only through the two
        // buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = this.window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        displayMetrics = activity!!.resources.displayMetrics
        initViews()
    }

    /**
     * Passing null clears the listener, so confirm then only dismisses.
     */
    fun bindListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
