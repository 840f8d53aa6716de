/*
 * Shows a year, month and day picker dialog with a banner and passes the chosen values to an
 * OnDateSelectedListener. init seeds the pickers from the constructor values or today, then
 * updateDays caps the day picker for the chosen month. The cap is recomputed on every year or
 * month change. Confirm hands the three current picker values to the listener, if one is set, and
 * dismisses, while cancel only dismisses.
 */
package app.main.core.base.ui.dialog.date

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.shawnlin.numberpicker.NumberPicker
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog
import java.util.Calendar
import app.main.core.base.common.loadBanner

/**
 * A year, month or day of 0 means use today's value from calendar, and month runs from 1 to 12.
 */
class DatePickerDialog(
    val activity: Activity,
    private val year: Int = 0,
    private val month: Int = 0,
    private val day: Int = 0
) : MXBJBaseDialog(activity) {

    var listener: OnDateSelectedListener? = null
    val calendar = Calendar.getInstance()

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }

    // Sets the day picker's maximum for the selected month (leap years by year % 4)
    private fun updateDays() {
        // The `!!` throws if the year picker is missing from the layout. For month 2, a year value
        // divisible by 4 caps the day at 29 and any other year at 28. Each branch returns, so the
        // month table below is skipped.
        if (findViewById<NumberPicker>(R.id.set_year)?.value!! % 4 == 0) {
            if (findViewById<NumberPicker>(R.id.set_month)?.value == 2) {
                findViewById<NumberPicker>(R.id.set_day)?.apply {
                    maxValue = 29
                }
                return
            }
        }

        if (findViewById<NumberPicker>(R.id.set_year)?.value!! % 4 != 0) {
            if (findViewById<NumberPicker>(R.id.set_month)?.value == 2) {
                findViewById<NumberPicker>(R.id.set_day)?.apply {
                    maxValue = 28
                }
                return
            }
        }

        // Other months get 31 or 30, and a month value outside 1 to 12 leaves the maximum
        // unchanged.
        when (findViewById<NumberPicker>(R.id.set_month)?.value) {
            1, 3, 5, 7, 8, 10, 12 -> findViewById<NumberPicker>(R.id.set_day)?.apply {
                maxValue = 31
            }

            4, 6, 9, 11 -> findViewById<NumberPicker>(R.id.set_day)?.apply {
                maxValue = 30
            }
        }

    }



    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    fun provideGravity(): Nothing? {
        return null
    }

    fun provideAnimStyle(): Nothing? {
        return null
    }

    override val contentViewId: Int get() {
        return R.layout.dialog_select_countdown_date
    }

    override fun init() {
       val mAdContainer: FrameLayout = findViewById(R.id.fl_container)
        loadBanner(activity,mAdContainer,1)
        findViewById<NumberPicker>(R.id.set_year).apply {
            value =  if (year == 0) calendar.get(Calendar.YEAR) else year
        }
        findViewById<NumberPicker>(R.id.set_month).apply {
            // Calendar.MONTH counts from 0, so January comes back as 0 and is shown as 1.
            value = if (month == 0) calendar.get(Calendar.MONTH) + 1 else month
        }

        findViewById<NumberPicker>(R.id.set_day).apply {
            value = if (day == 0) calendar.get(Calendar.DAY_OF_MONTH) else day
        }

        // Runs after all three values are set, so the cap uses the seeded year and month. The day
        // picker has no listener because its value does not affect the cap.
        updateDays()

        findViewById<NumberPicker>(R.id.set_year).apply {
            setOnValueChangedListener { _, _, _ ->
                updateDays()
            }
        }
        findViewById<NumberPicker>(R.id.set_month).apply {
            setOnValueChangedListener { _, _, _ ->
                updateDays()
            }
        }

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            listener?.onDateSelected(
                findViewById<NumberPicker>(R.id.set_year).value,
                findViewById<NumberPicker>(R.id.set_month).value,
                findViewById<NumberPicker>(R.id.set_day).value
            )
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }
}
