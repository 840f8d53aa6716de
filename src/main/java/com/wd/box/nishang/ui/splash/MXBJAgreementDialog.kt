/*
 * Shows a start-up dialog that asks the user to accept the privacy policy and the user service
 * agreement. The companion launcher builds the dialog, attaches the listener and the owner
 * activity, then shows it. onCreate sets up the window and calls initView, which builds the text
 * with two clickable links and wires the cancel and agree buttons to the listener. Link taps go
 * through AgreementRecorder, which stores a flag and opens a web page.
 */
package com.wd.box.nishang.ui.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.androidx.utils.PlateMmkvUtils
import com.wd.box.nishang.R
import com.blankj.utilcode.util.SpanUtils
import platform.common.web.web.ui.navigation.WebPageNavigator

/**
 * 封装后的用户协议弹窗
 */
class MXBJAgreementDialog(context: Context) : Dialog(context) {
    /**
     * Set by setCallBack and read by both button handlers with a non-null assertion, so a listener
     * must be set before either button is tapped.
     */
    private var agreementListener: AgreementListener? = null

    companion object AgreementDialogLauncher {
        /**
         * A null activity means no dialog is built and nothing happens; the owner activity is set
         * so the back key can finish it.
         */
        fun show(activity: Activity?, listener: AgreementListener?) {
            var dialog: MXBJAgreementDialog? = null
            if (activity != null) {
                dialog = MXBJAgreementDialog(activity)
            }
            if (dialog != null) {
                dialog.setCallBack(listener)
                dialog.setOwnerActivity(activity!!)
                dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.app_splash_dialog_agreement)
        setCanceledOnTouchOutside(false)
        // The transparent background lets the layout's own shape show; the width fills the screen
        // and the height wraps the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()

    }

    /**
     * Back finishes the owner activity rather than only closing the dialog, and the method reports
     * every key as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ownerActivity?.finish()
        }
        return true
    }

    fun setCallBack(callBack: AgreementListener?) {
        agreementListener = callBack
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "用户协议与隐私政策"
        val tvAgreement = findViewById<TextView>(R.id.tv_agreement)
        // The transparent highlight hides the tint a clickable span gets while pressed.
        tvAgreement.highlightColor = Color.TRANSPARENT
        // SpanUtils applies setForegroundColor and setClickSpan to the segment appended just
        // before them, so each style call must follow its link text.
        SpanUtils.with(findViewById(R.id.tv_agreement))
            .append("   尊敬的用户，感谢您使用" + context.getString(R.string.app_name) + "，在使用前请您务必审阅")
            .append("《隐私政策》")
            .setForegroundColor(Color.parseColor("#53CBF4"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AgreementRecorder.recordPrivacyAgreement(context)
                }

                // Redraws the link in the same blue with an underline, replacing the default link
                // colour.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#53CBF4")
                    ds.isUnderlineText = true // 是否显示下划线
                }
            })
            .append("和")
            .append("《用户服务协议》")
            .setForegroundColor(Color.parseColor("#53CBF4"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AgreementRecorder.recordUserAgreement(context)

                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#53CBF4")
                    ds.isUnderlineText = true // 是否显示下划线
                }
            })
            .append("内的所有条款，我们会在协议允许的范围内合理安全地使用您的信息。")
            .create()
        // Cancel only notifies the listener and leaves the dialog open, while agree notifies it
        // and then dismisses.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            agreementListener!!.onDisagree()
        }
        findViewById<LottieAnimationView>(R.id.tv_agree).setOnClickListener {
            agreementListener!!.onAgree()
            dismiss()
        }
    }

    /**
     * Both methods set the same flag, so a tap on either link records that a link was clicked
     * before opening the matching page.
     */
    object AgreementRecorder {
         fun recordPrivacyAgreement(context: Context) {
            val key = "agreementDialogIsClick"
            PlateMmkvUtils.set(key, true)
            WebPageNavigator.open(context, "privacy_agreement", "隐私协议", 1)
        }

         fun recordUserAgreement(context: Context) {
            val key = "agreementDialogIsClick"
            PlateMmkvUtils.set(key, true)
            WebPageNavigator.open(context, "user_agreement", "用户协议", 1)
        }
    }

    interface AgreementListener {
        fun onDisagree()
        fun onAgree()
    }
}
