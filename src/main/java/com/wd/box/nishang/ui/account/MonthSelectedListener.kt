/*
 * Receives the date chosen in ChooseMonthAction's picker. It stores the date as the activity's
 * chooseMonth, shows its year and month in the two labels, and reloads the month's local data.
 */
package com.wd.box.nishang.ui.account

import android.view.View
import android.widget.TextView
import com.wd.box.nishang.R
import java.text.SimpleDateFormat
import java.util.Date
import common.picker.view.listener.OnTimeSelectListener

class MonthSelectedListener(
    private val activity: CFAccountActivity
) : OnTimeSelectListener() {

    /**
     * SimpleDateFormat uses the device's default locale and time zone, so the stored month is the
     * local one for the chosen date.
     */
    override fun onTimeSelect(date: Date?, v: View?) {

        // The pattern gives a four-digit year, a dash, then a zero-padded month. split("-") below
        // depends on that dash, and the month label keeps its leading zero.
        val format1 = SimpleDateFormat("yyyy-MM")
        with(this) {
            // Inside this block, chooseMonth, isLoadMore, isRefresh and refreshLocalData all
            // belong to the activity.
            with(activity) {
                // chooseMonth is stored before the labels and the reload, so both see the new
                // value.
                chooseMonth = format1.format(date)

                val split = chooseMonth.split("-")
                activity.findViewById<TextView>(R.id.tv_year).setText(split[0])
                activity.findViewById<TextView>(R.id.tv_month).setText(split[1])
                // Both flags are cleared before refreshLocalData() runs.
                isLoadMore = false
                isRefresh = false

                refreshLocalData()
            }
        }

    }

}
