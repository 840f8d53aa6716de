/*
 * Shows a temperature picker dialog with a scrolling wheel, sure and cancel buttons, and an ad
 * container. The wheel's selection callback stores the picked item in currentTemperature. The sure
 * button passes that string to the listener, cancel calls the listener's cancel, and both then
 * dismiss the dialog. init wires the wheel, the buttons and the ad load.
 */
package com.wd.box.nishang.ui.style

import ads.core.feed.express.util.AdLoader
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog
import com.wd.box.nishang.ui.countdown.view.WheelView

class SelectTemperatureDialog(context: Context) : MXBJBaseDialog(context) {
    var listener: OnSelectQuitListener? = null
    private var dataList: MutableList<String> = arrayListOf("-5°", "0°", "15°", "25°", "35°", "")
    /**
     * The sure button reports this value if the wheel never fires onSelected, so confirming
     * without scrolling gives "0°".
     */
    private var currentTemperature: String = "0°"
    override val contentViewId: Int
    private var mContext: Context? = null

    fun setSelection(position: Int) {
        findViewById<WheelView>(R.id.wheel_select_temperature).setSelection(position)
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    override fun init() {
        findViewById<WheelView>(R.id.wheel_select_temperature).setItems(dataList)
        findViewById<WheelView>(R.id.wheel_select_temperature).setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                currentTemperature = item
            }
        })
        findViewById<TextView>(R.id.tv_select_temperature_sure).setOnClickListener(::onSureClick)
        findViewById<TextView>(R.id.tv_select_temperature_cancel).setOnClickListener(::onCancelClick)
        // The constructor's context is cast to Activity for the ad loader, so the dialog must be
        // built from an Activity.
        val activity = mContext as Activity
        val flAd = findViewById<FrameLayout>(R.id.fl_ad_select_temperature)
        // Load the ad into the dialog's ad container
        AdLoader.loadAd(activity, flAd, 1)
    }

    interface OnSelectQuitListener {
        fun cancel()
        fun onSelected(data: String)
    }

    private fun onSureClick(view: View) {
        // Sends the last item the wheel reported. If no listener is set, the dialog just closes.
        listener?.onSelected(currentTemperature)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        listener?.cancel()
        dismiss()
    }

    init {
        // contentViewId has no initializer, so it is assigned here during construction.
        contentViewId = R.layout.dialog_select_temperature
        mContext = context
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
