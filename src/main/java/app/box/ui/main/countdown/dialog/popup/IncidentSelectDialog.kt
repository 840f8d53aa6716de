/*
 * Lets the user pick one of five fixed labels on a wheel, starting from the given incident. The
 * constructor sets the labels and the initial choice. init() loads the wheel, preselects a
 * matching label and records each wheel selection in selectedItem. The confirm button then hands
 * that value to the attached listener and closes the dialog.
 */
package app.box.ui.main.countdown.dialog.popup

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog
import com.wd.box.nishang.ui.countdown.view.WheelView

import app.box.ui.main.util.adjustForFullScreen

class IncidentSelectDialog(mActivity: Activity, incident: String) : MXBJBaseDialog(mActivity) {
    private val mActivity: Activity = mActivity
    private val incident: String
    var items: List<String>

    var mOnItemSelectedListener: OnItemSelectedListener? = null
    /**
     * Starts as the incident passed in, so confirming without touching the wheel returns it, even
     * when it matches no label.
     */
    private var selectedItem: String
    fun attachListener(listener: OnItemSelectedListener?) {
        mOnItemSelectedListener = listener
    }

    /**
     * Looks the wheel up by id, so it only works once the layout has been set.
     */
    fun selectItem(i: Int) {
        findViewById<WheelView>(R.id.scroll_incident_select).setSelection(i)
    }

    override val contentViewId = R.layout.dialog_incident_select
    override fun init() {
        adjustForFullScreen(this@IncidentSelectDialog.mActivity, findViewById<FrameLayout>(R.id.fl_container), 1)
        findViewById<WheelView>(R.id.scroll_incident_select).setItems(items)
        // Preselect the wheel entry matching the initial incident
        for (i in items.indices) {
            // With no matching label the wheel keeps its default position while selectedItem still
            // holds incident.
            if (items[i] == incident) {
                findViewById<WheelView>(R.id.scroll_incident_select).setSelection(i)
            }
        }
        findViewById<WheelView>(R.id.scroll_incident_select).setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(index: Int, item: String) {
                selectedItem = item
            }
        })
        // The listener is optional and the dialog closes either way.
        findViewById<TextView>(R.id.tv_select_sure).setOnClickListener {
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener!!.onItemSelected(selectedItem)
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_select_cancel).setOnClickListener { dismiss() }
    }

    val animStyle: Nothing?
        get() = null
    override fun setWidthScale(): Float
        = 0.8f
    val gravity: Nothing?
        get() = null

    interface OnItemSelectedListener {
        fun onItemSelected(item: String)
    }

    /**
     * Fills the five labels and copies the constructor argument into both incident and
     * selectedItem.
     */
    init {
        items = listOf("事件", "生日", "纪念日", "节日", "工作")
        this.incident = incident
        selectedItem = incident
    }
}
