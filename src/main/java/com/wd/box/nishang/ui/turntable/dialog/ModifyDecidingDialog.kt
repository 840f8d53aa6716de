package com.wd.box.nishang.ui.turntable.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog
import com.wd.box.nishang.ui.turntable.MyEditText
import app.core.lib.common.data.turntable.store.DecidingStore
import app.core.lib.common.ext.loadAd
import app.core.lib.common.ext.setOnClickListener

/**
 * 重新编辑奖项弹框
 */
class ModifyDecidingDialog(mContext: Context, mDeses: Array<String>) : MXBJBaseDialog(mContext) {

    var mContext: Context = mContext
    private var mDeses: Array<String> = mDeses

    private var onClickListener: OnClickListener? = null

    fun setOnModifyListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override val contentViewId: Int
        get() = R.layout.dialog_modify_deciding

    override fun setWidthScale(): Float {
        return .8f
    }

    override fun init() {
        // The cast requires mContext to be an Activity, otherwise it throws
        // ClassCastException before any box is filled.
        loadAd(mContext as Activity, findViewById<FrameLayout>(R.id.fl_container), 1)
        // Requires mDeses to hold at least six entries; index 0 to 5 fill the boxes one to six in
        // order, and a shorter array throws ArrayIndexOutOfBoundsException here.
        findViewById<MyEditText>(R.id.et_modify_deciding_one).setText(mDeses[0]) //获取抽奖内容为0 的奖项
        findViewById<MyEditText>(R.id.et_modify_deciding_two).setText(mDeses[1]) //获取抽奖内容为1 的奖项
        findViewById<MyEditText>(R.id.et_modify_deciding_three).setText(mDeses[2]) //获取抽奖内容为2 的奖项
        findViewById<MyEditText>(R.id.et_modify_deciding_four).setText(mDeses[3]) //获取抽奖内容为3 的奖项
        findViewById<MyEditText>(R.id.et_modify_deciding_five).setText(mDeses[4]) //获取抽奖内容为4 的奖项
        findViewById<MyEditText>(R.id.et_modify_deciding_six).setText(mDeses[5]) //获取抽奖内容为5 的奖项

        /**
         * 监听编辑框，根据抽奖内容是否输入控制确定按钮可否点击状态
         */
        findViewById<MyEditText>(R.id.et_modify_deciding_one).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_modify_deciding_determine).setEnabled(isCanModifyDeciding())
            }
        })
        findViewById<MyEditText>(R.id.et_modify_deciding_two).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_modify_deciding_determine).setEnabled(isCanModifyDeciding())
            }
        })
        findViewById<MyEditText>(R.id.et_modify_deciding_three).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_modify_deciding_determine).setEnabled(isCanModifyDeciding())
            }
        })
        findViewById<MyEditText>(R.id.et_modify_deciding_four).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_modify_deciding_determine).setEnabled(isCanModifyDeciding())
            }
        })
        findViewById<MyEditText>(R.id.et_modify_deciding_five).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_modify_deciding_determine).setEnabled(isCanModifyDeciding())
            }
        })
        findViewById<MyEditText>(R.id.et_modify_deciding_six).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_modify_deciding_determine).setEnabled(isCanModifyDeciding())
            }
        })

        setOnClickListener(findViewById<ImageView>(R.id.iv_modify_deciding_close)) {
            // The listener is told before dismiss(). With no listener set, the dialog still closes
            // and nothing is saved.
            onClickListener?.cancel()
            dismiss()
        }
        // This click saves and notifies but never calls dismiss(). If no listener is set, the
        // input is still saved.
        setOnClickListener(findViewById<TextView>(R.id.tv_modify_deciding_determine)) {
            // The order must match the prefill order, so entry 0 to 5 is written back to the same
            // slot it was read from.
            val editInput = arrayOf(
                findViewById<MyEditText>(R.id.et_modify_deciding_one).getText().toString(), //抽奖内容为0 的奖项
                findViewById<MyEditText>(R.id.et_modify_deciding_two).getText().toString(), //抽奖内容为1 的奖项
                findViewById<MyEditText>(R.id.et_modify_deciding_three).getText().toString(), //抽奖内容为2 的奖项
                findViewById<MyEditText>(R.id.et_modify_deciding_four).getText().toString(), //抽奖内容为3 的奖项
                findViewById<MyEditText>(R.id.et_modify_deciding_five).getText().toString(), //抽奖内容为4 的奖项
                findViewById<MyEditText>(R.id.et_modify_deciding_six).getText().toString() //抽奖内容为5 的奖项
            )
            // The store is written before onConfirm() is called.
            DecidingStore.saveDecidings(editInput)
            onClickListener?.onConfirm()
        }
    }

    /**
     * 抽奖内容，6个编辑框是否都输入了内容
     * @return 都输入了：true，否则false
     */
    private fun isCanModifyDeciding(): Boolean {
        // Only the length is checked, so a box holding just spaces counts as filled. An empty box
        // at any position returns false.
        if (findViewById<MyEditText>(R.id.et_modify_deciding_one).getText().length > 0) {
            if (findViewById<MyEditText>(R.id.et_modify_deciding_two).getText().length > 0) {
                if (findViewById<MyEditText>(R.id.et_modify_deciding_three).getText().length > 0) {
                    if (findViewById<MyEditText>(R.id.et_modify_deciding_four).getText().length > 0) {
                        if (findViewById<MyEditText>(R.id.et_modify_deciding_five).getText().length > 0) {
                            if (findViewById<MyEditText>(R.id.et_modify_deciding_six).getText().length > 0) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    interface OnClickListener {
        /**
         * 确认修改
         */
        fun onConfirm()

        /**
         * 取消修改
         */
        fun cancel()
    }
}
