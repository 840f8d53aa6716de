/*
 * Makes RadioButtons anywhere under this layout act as one group. After inflation, every nested
 * button gets a checked-change listener that routes to check(). check() unchecks the previously
 * checked button by id and notifies the listener. mCheckedId is the shared state, and the changing
 * flag stops re-entry while a button is being unchecked.
 */
package com.wd.box.nishang.ui.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose RadioButtons may sit in nested rows: checking one unchecks the one in mCheckedId and
 * tells the listener.
 */
class MultiLineRadioGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * -1 means nothing is checked. Setting this field by hand checks no button.
     */
    var mCheckedId = -1
    private var listener: CheckedChangeListener? = null
    private var changing = false

    fun setOnCheckedChangeListener(listener: CheckedChangeListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only buttons present when inflation finishes are watched; buttons added later are not
        // part of the group.
        watchButtons(this)
    }

    private fun watchButtons(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is RadioButton) {
                // Unchecking fires this listener too, but only a check reaches check().
                child.setOnCheckedChangeListener { button, isChecked -> if (isChecked) check(button.id) }
            } else if (child is ViewGroup) {
                watchButtons(child)
            }
        }
    }

    private fun check(id: Int) {
        if (changing) return
        changing = true
        // findViewById searches the nested rows, so the old button is found at any depth.
        if (mCheckedId != -1 && mCheckedId != id) findViewById<RadioButton>(mCheckedId)?.isChecked = false
        changing = false
        mCheckedId = id
        listener?.onCheckedChanged(this, id)
    }

    abstract class CheckedChangeListener {
        abstract fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int)
    }
}
