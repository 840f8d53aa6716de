/*
 * Collects picker settings through chained setters that each return the builder, and only build()
 * reads them, so every setter must run before build(). build() inflates the dialog layout, styles
 * it, and sets up three NumberPicker wheels for year, month and day. It also wires the wheels'
 * listeners so the day wheel always fits the month shown. The confirm button turns the three wheel
 * values into a Date for the listener. Cancel, and an outside touch when allowed, only dismiss the
 * dialog.
 */
package com.wd.box.nishang.ui.account

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.shawnlin.numberpicker.NumberPicker
import com.wd.box.nishang.R
import common.picker.view.listener.OnTimeSelectListener
import java.util.Calendar

/**
 * Builder of the wheel date picker (year, month and, if its type says so, day). build() gives the dialog;
 * its confirm button hands the chosen date to the listener.
 */
class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    /**
     * Only indices 0 to 2 (year, month, day) are read, so the last three entries have no effect.
     * By default year, month and day are all shown.
     */
    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var cancelText = "取消"
    private var submitText = "确定"
    private var titleText = ""
    private var cyclic = false
    private var dividerVisible = true
    private var bgColor = Color.WHITE
    private var submitColor = Color.BLACK
    private var cancelColor = Color.BLACK
    private var titleColor = Color.BLACK
    private var titleBgColor = Color.WHITE
    private var date = Calendar.getInstance()
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * Unit text appended to each number on the year, month and day wheels, in that order.
     */
    private var labels = arrayOf("", "", "")
    private var outSideCancelable = true

    fun setType(type: BooleanArray) = apply { this.type = type }
    fun setCancelText(text: String) = apply { cancelText = text }
    fun setSubmitText(text: String) = apply { submitText = text }
    /** the wheels and buttons keep the layout's text sizes */
    fun setSubmitTextSize(size: Int) = this
    fun setContentTextSize(size: Int) = this
    fun setTitleText(text: String) = apply { titleText = text }
    fun setCyclic(cyclic: Boolean) = apply { this.cyclic = cyclic }
    fun setDividerVisible(visible: Boolean) = apply { dividerVisible = visible }
    fun setBgColor(color: Int) = apply { bgColor = color }
    fun setSubmitColor(color: Int) = apply { submitColor = color }
    fun setCancelColor(color: Int) = apply { cancelColor = color }
    fun setTitleColor(color: Int) = apply { titleColor = color }
    fun setTitleBgColor(color: Int) = apply { titleBgColor = color }
    fun setDate(date: Calendar) = apply { this.date = date }
    /**
     * Only the years of the two dates are used, as the bounds of the year wheel. The month and day
     * wheels keep their full range.
     */
    fun setRangDate(startDate: Calendar, endDate: Calendar) = apply { this.startDate = startDate; this.endDate = endDate }
    /**
     * Only the year, month and day labels are kept; the hour, minute and second labels are
     * dropped.
     */
    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) =
        apply { labels = arrayOf(year, month, day) }
    /** the unit labels are drawn on every row of a wheel, so only the false form is kept */
    fun setCenterLabel(centerLabel: Boolean) = this
    fun setOutSideCancelable(cancelable: Boolean) = apply { outSideCancelable = cancelable }

    fun build(): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_time_picker)
        dialog.setCanceledOnTouchOutside(outSideCancelable)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<LinearLayout>(R.id.ll_picker_wheels).setBackgroundColor(bgColor)
        dialog.findViewById<RelativeLayout>(R.id.rl_picker_title).setBackgroundColor(titleBgColor)
        dialog.findViewById<TextView>(R.id.tv_picker_title).apply { text = titleText; setTextColor(titleColor) }
        dialog.findViewById<TextView>(R.id.tv_picker_cancel).apply {
            text = cancelText
            setTextColor(cancelColor)
            setOnClickListener { dialog.dismiss() }
        }
        // The order of the ids makes index 0 the year, 1 the month and 2 the day, matching type
        // and labels.
        val wheels = listOf(R.id.np_year, R.id.np_month, R.id.np_day).map { dialog.findViewById<NumberPicker>(it) }
        wheels.forEachIndexed { i, wheel ->
            val label = labels[i]
            wheel.visibility = if (type[i]) View.VISIBLE else View.GONE
            if (!dividerVisible) wheel.dividerColor = Color.TRANSPARENT
            // Each shown number gets its wheel's label appended, e.g. 2024 with the label 年 reads
            // 2024年.
            wheel.setFormatter(NumberPicker.Formatter { "$it$label" })
        }
        val (year, month, day) = wheels
        year.minValue = startDate?.get(Calendar.YEAR) ?: 1900
        year.maxValue = endDate?.get(Calendar.YEAR) ?: 2100
        month.minValue = 1
        month.maxValue = 12
        day.minValue = 1
        year.value = date.get(Calendar.YEAR)
        // Calendar months run 0 to 11 while the wheel shows 1 to 12, hence the +1 here and the -1
        // when reading back.
        month.value = date.get(Calendar.MONTH) + 1
        // the day wheel ends at the last day of the chosen month
        val fitDays = {
            val cal = Calendar.getInstance()
            cal.clear()
            cal.set(year.value, month.value - 1, 1)
            day.maxValue = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        // Runs before day.value is set, so the day range already matches the initial month. Each
        // run clears a fresh Calendar so no current time fields carry over, e.g. February 2023
        // gives 28 days and February 2024 gives 29.
        fitDays()
        wheels.forEach { it.wrapSelectorWheel = cyclic }
        // With the day wheel hidden, the day starts at 1, which is also the day the confirm button
        // uses then.
        day.value = if (type[2]) date.get(Calendar.DAY_OF_MONTH) else 1
        // Changing the year or month refits the day range, e.g. moving from March to February
        // lowers the last day to 28 or 29.
        year.setOnValueChangedListener { _, _, _ -> fitDays() }
        month.setOnValueChangedListener { _, _, _ -> fitDays() }
        dialog.findViewById<TextView>(R.id.tv_picker_submit).apply {
            text = submitText
            setTextColor(submitColor)
            setOnClickListener {
                val chosen = Calendar.getInstance()
                // A fresh Calendar keeps the current time of day; only year, month and day are
                // replaced, with day 1 when the day wheel is hidden.
                chosen.set(year.value, month.value - 1, if (type[2]) day.value else 1)
                // The listener receives the confirm button's view as its second argument. The
                // dialog is dismissed only after the listener returns.
                listener.onTimeSelect(chosen.time, it)
                dialog.dismiss()
            }
        }
        return dialog
    }
}
