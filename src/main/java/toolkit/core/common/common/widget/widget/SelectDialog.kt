/*
 * A list-picking dialog built on MXBJBaseDialog. init binds the title and an ArrayAdapter over
 * mList to views it finds by id in the dialog_select_list layout named by contentViewId. The row
 * click reads the listener when the tap happens, so a listener set at any point before the tap is
 * used.
 */
package toolkit.core.common.common.widget.widget

import android.app.Activity
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog

/**
 * Shows the title and one row per entry of mList; a tap reports the row's index and closes the dialog.
 */
class SelectDialog(private val mActivity: Activity, private val mList: ArrayList<String>, private val title: String) : MXBJBaseDialog(mActivity) {

    /**
     * Stays null until setOnSelectListener is called; a tap without a listener only dismisses the
     * dialog.
     */
    private var listener: OnSelectListener? = null

    interface OnSelectListener {
        fun onSelect(index: Int)
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    override val contentViewId: Int = R.layout.dialog_select_list

    override fun init() {
        findViewById<TextView>(R.id.tv_select_title).text = title
        val listView = findViewById<ListView>(R.id.lv_select)
        // Each row is an item_select_list view showing one string in mList order, so the reported
        // position equals the index in mList.
        listView.adapter = ArrayAdapter(mActivity, R.layout.item_select_list, mList)
        listView.setOnItemClickListener { _, _, position, _ ->
            listener?.onSelect(position)
            // Dismissed after the callback, so the listener runs while the dialog is still
            // showing.
            dismiss()
        }
    }
}
