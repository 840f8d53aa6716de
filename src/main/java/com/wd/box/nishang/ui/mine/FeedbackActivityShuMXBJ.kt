/*
 * Collects a feedback form, validates it and hands it to the injected view model. The form has a
 * category picked from a radio group, free text and an 11-digit mobile number. initView wires
 * every listener. The radio listener keeps feedbackType in step with the checked button, and
 * submitFeedback turns the form into a MXBJFeedbackBean for getFeedback. The reply comes back
 * through the feedback observer set in startObserve, which shows it and closes the screen. A
 * contact dialog is built once, reused, and can copy a fixed string to the clipboard.
 */
package com.wd.box.nishang.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.androidx.utils.PlateMmkvUtils
import com.wd.box.nishang.R
import com.wd.box.nishang.bean.MXBJFeedbackBean
import com.wd.box.nishang.ui.base.MXBJBaseVMActivity
import com.wd.box.nishang.vm.FeedbackViewModelMXBJ

import java.util.regex.Pattern

import org.koin.androidx.viewmodel.ext.android.getViewModel

import util.core.common.common.util.ToastUtils
import util.core.common.common.util.DeviceUtils
import util.core.common.common.util.AppInfo
import com.wd.box.nishang.util.SharedPrefs
import util.core.common.common.util.StatusBarUtils
import util.core.common.common.util.StringUtils

class FeedbackActivityShuMXBJ : MXBJBaseVMActivity<FeedbackViewModelMXBJ>() {
    var feedbackType: Int = 1 // 默认选择建议
    /**
     * Created on the first showContact call and kept for the activity's lifetime, so later opens
     * reuse the same Dialog; dismissDialog can unwrap it with !! because its button exists only
     * after showContact has created it.
     */
    private var mDialog: Dialog? = null

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        // Written on every initView, before any input is read.
        SharedPrefs.put("isDisplayNative", true)
        val rlTop = findViewById<ConstraintLayout>(R.id.rl_top)
        StatusBarUtils.applyTopPadding(this, rlTop)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view -> onBackClick(view) }
        val intent = intent
        if (intent != null) {
            // With no "title" extra this is null, and setText(null) leaves the title blank.
            val title = intent.getStringExtra("title")
            findViewById<TextView>(R.id.tv_title).setText(title)
        }
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Reads the field's current length rather than charSequence, and toasts on every
                // change while the length is 200 or more, so deleting from 201 to 200 characters
                // still shows the toast.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastUtils.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // This watcher does nothing; the phone is checked only when the form is submitted.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId ->
            onFeedbackTypeChanged(
                group,
                checkedId
            )
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view -> onCloseClick(view) }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { view -> submitFeedback(view) }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { view -> onContactClick(view) }
    }

    override fun initData() {}

    override fun startObserve() {
        // Every value the feedback LiveData emits goes to handleSubmitResult, so any result,
        // success or error text, ends the screen.
        mViewModel.feedback.observe(
            this
        ) { s -> handleSubmitResult(s) }
    }

    override fun initVM(): FeedbackViewModelMXBJ {
        return getViewModel<FeedbackViewModelMXBJ>()
    }

    /**
     * Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9: "13912345678"
     * matches, while "12912345678" fails on the second digit; a null input makes matcher throw,
     * which is caught, so the result is false.
     */
    fun isMobileNO(mobiles: String?): Boolean {
        var flag = false
        try {
            val p =
                Pattern.compile("^1[3-9]\\d{9}$")
            val m = p.matcher(mobiles)
            flag = m.matches()
        } catch (e: Exception) {
        }
        return flag
    }


    private fun handleSubmitResult(s: String?) {
        ToastUtils.show(s)
        finish()
    }

    // 事件处理方法
    private fun onBackClick(view: View) {
        finish()
    }

    private fun onFeedbackTypeChanged(group: RadioGroup?, checkedId: Int) {
        // Maps rb_jy to 1, rb_gz to 2, rb_ts to 3 and rb_qt to 99, colours the checked button
        // color_333333 and the other three color_999999; an unmatched id changes nothing.
        when (checkedId) {
            R.id.rb_jy -> {
                feedbackType = 1
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
            }

            R.id.rb_ts -> {
                feedbackType = 3
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
            }

            R.id.rb_gz -> {
                feedbackType = 2
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
            }

            R.id.rb_qt -> {
                feedbackType = 99
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
            }
        }
    }

    private fun submitFeedback(view: View) {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        // The raw text is checked untrimmed, so " 1391234567" is 11 characters long but fails the
        // regex because of the leading space.
        if (phone.length != 11 || !isMobileNO(phone)) {
            ToastUtils.show("请输入正确的手机号码")
            return
        }
        // This trim drops every character whose code is at or below the space, including control
        // characters, so input made only of whitespace becomes empty.
        val idea = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }

        if (StringUtils.isEmpty(idea) || StringUtils.isEmpty(phone.trim { it <= ' ' }) || phone.length != 11) {
            ToastUtils.show("反馈内容或者联系人不能为空")
            return
        } else {
            // feedbackType is whatever the radio listener last set, or 1 if no button was ever
            // changed; the call returns at once and the outcome arrives later through the
            // observer.
            val params = MXBJFeedbackBean()
            params.appSource = "nshz"
            params.appVersion = AppInfo.versionName()
            params.deviceId = DeviceUtils.deviceId()
            params.content = idea
            params.contactInformation = phone.trim { it <= ' ' }
            params.feedbackType = feedbackType
            mViewModel.getFeedback(params)
        }
    }

    private fun onContactClick(view: View) {
        showContact()
    }

    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.DialogTheme2)
        }
        // The layout and both click listeners are set again on every open, so the reused Dialog
        // always shows a fresh view.
        mDialog!!.setContentView(R.layout.dialog_kf)
        mDialog!!.findViewById<View>(R.id.iv_fock).setOnClickListener { view -> dismissDialog(view) }
        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener { view -> copyQqNumber(view) }
        // Lets a tap outside the dialog close it, in addition to the iv_fock button.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

    private fun dismissDialog(view: View) {
        mDialog!!.dismiss()
    }

    private fun copyQqNumber(view: View) {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Puts a fixed plain-text string under the label "Label"; the toast uses the application
        // context, so it does not depend on the dialog still showing.
        val mClipData = ClipData.newPlainText("Label", "123456789")
        cm.setPrimaryClip(mClipData)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Runs each time the activity leaves the foreground, including after finish from a submit
        // result or either back path.
        PlateMmkvUtils.set("isFirst", true)
    }
}
