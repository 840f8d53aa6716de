/*
 * Confirms a wardrobe deletion. Cancel only closes the dialog; confirm hands off to the listener
 * given to setOnDeleteListener.
 */
package com.wd.box.nishang.ui.wardrobe

import android.app.Activity
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog

class DeleteWardrobeDialog(activity: Activity) : MXBJBaseDialog(activity) {
    /**
     * Null until set, so confirm does nothing before then. The latest listener set is the one
     * used, which lets one dialog serve different items.
     */
    private var listener: OnDeleteListener? = null
    override val contentViewId: Int = R.layout.dialog_delete_wardrobe

    override fun init() {
        findViewById<TextView>(R.id.tv_delete_wardrobe_cancel).setOnClickListener { dismiss() }
        // The listener deletes and closes the dialog.
        findViewById<TextView>(R.id.tv_delete_wardrobe_sure).setOnClickListener { listener?.delete() }
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        this.listener = listener
    }

    interface OnDeleteListener {
        fun delete()
    }
}
