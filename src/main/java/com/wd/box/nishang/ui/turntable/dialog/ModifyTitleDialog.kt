/*
 * Dialog for editing a title: it prefills an edit field with the given title and enables the
 * confirm button only while the field has text. On confirm, it passes the field's current text to
 * the listener set through setOnModifyListener. The layout, the null enter and exit animations and
 * the 0.8 width scale are supplied through the base dialog's override hooks.
 */
package com.wd.box.nishang.ui.turntable.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog
import com.wd.box.nishang.ui.turntable.MyEditText
import base.common.ext.view.helper.addAdContainer
import base.common.ext.view.helper.onClick

class ModifyTitleDialog(mContext: Context, title: String) : MXBJBaseDialog(mContext) {

    /**
     * init casts this to Activity, so a non-Activity context throws ClassCastException there.
     */
    var mContext =mContext
    private var onClickListener: OnClickListener? = null
    private var title = title
    /**
     * Set this before the user confirms; a click with no listener set does nothing.
     */
    fun setOnModifyListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun init() {
        // Load the ad into the dialog's ad container
        addAdContainer(mContext as Activity, findViewById<FrameLayout>(R.id.fl_ad_delete_wardrobe), 1)
        // The prefill happens before the watcher is attached, so this setText does not run
        // afterTextChanged.
        findViewById<MyEditText>(R.id.et_modify_title_content).setText(title)
        findViewById<MyEditText>(R.id.et_modify_title_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Clearing the field to "" disables the button, and typing "a" enables it again.
            override fun afterTextChanged(editable: Editable?) {
                findViewById<TextView>(R.id.tv_modify_title_determine).isEnabled = isCanModifyTitle()
            }
        })
        onClick(findViewById<TextView>(R.id.tv_modify_title_determine)
        ) {
            if (onClickListener != null) {
                onClickListener!!.onModify(findViewById<MyEditText>(R.id.et_modify_title_content).text.toString())
            }
        }
    }


    /**
     * Any character counts, so a field holding only spaces returns true.
     */
    private fun isCanModifyTitle(): Boolean {
        return findViewById<MyEditText>(R.id.et_modify_title_content).text.isNotEmpty()
    }

    override val contentViewId: Int
        get() = R.layout.dialog_modify_title

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnClickListener {
        fun onModify(content: String)
    }
}
