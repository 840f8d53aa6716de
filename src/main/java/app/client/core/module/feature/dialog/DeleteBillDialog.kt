/*
 * Shows a confirmation dialog for deleting a bill. init wires cancel to dismiss, and wires delete
 * to notify the registered listener and then dismiss. It also adds a fragment into the dialog's
 * container.
 */
package app.client.core.module.feature.dialog;

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog
import app.client.core.module.util.addFragment

class DeleteBillDialog(val activity: Activity) : MXBJBaseDialog(activity) {
    var deleteListener: OnDeleteClickListener? = null

    override val contentViewId: Int get() {
        return R.layout.dialog_delete_bill
    }

    fun setDeleteClickListener(onDeleteClickListener: OnDeleteClickListener) {
        deleteListener = onDeleteClickListener
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // If no listener was set, tapping delete only closes the dialog.
            deleteListener?.delete()
            dismiss()
        }
        // The container is looked up in the dialog_delete_bill layout, so that layout must hold
        // fl_debill_container.
        addFragment(activity, findViewById<FrameLayout>(R.id.fl_debill_container), 1)
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    interface OnDeleteClickListener {
        fun delete()
    }
}
