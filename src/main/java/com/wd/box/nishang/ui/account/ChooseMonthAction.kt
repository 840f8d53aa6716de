/*
 * When invoked, logs an analytics event and opens a year-and-month picker on the activity. The
 * picker starts on the activity's chooseMonth and is bounded by January of 1900 and January of
 * 2100. The picked date goes to MonthSelectedListener, which stores it and reloads the list. This
 * class only builds and shows the picker.
 */
package com.wd.box.nishang.ui.account

import com.umeng.analytics.MobclickAgent
import com.wd.box.nishang.R
import java.util.Calendar

/**
 * Opens a year-month picker, and MonthSelectedListener handles the chosen value.
 */
class ChooseMonthAction(
    private val activity: CFAccountActivity
) : () -> Unit {

    override fun invoke() {

        // The event is sent before chooseMonth is parsed, so it is logged even when parsing then
        // throws.
        MobclickAgent.onEvent(activity, "chooseMonth")
        // chooseMonth is read once here, so later changes to it do not move this picker's starting
        // month.
        val chooseMonth = activity.chooseMonth
        // chooseMonth must be in "yyyy-MM" form, or parseInt below throws.
        val nowSplitMonth = chooseMonth.split("-")

        with(this) {
            // From here on, this is the activity, so TimePickerBuilder, resources and
            // MonthSelectedListener all receive the activity. The picker shows only the year and
            // month wheels, labelled 年 and 月, and a tap outside does not dismiss it.
            with(activity) {

                // Calendar months are zero-based, so month 0 is January. Only the year, month and
                // day are set, and the time of day stays current.
                val startDate = Calendar.getInstance()
                startDate.set(1900, 0, 1)//要设置时间选择器的开始年月

                val endDate = Calendar.getInstance()
                endDate.set(2100, 0, 1)//要设置时间选择器的结束年月

                // The picker opens on the stored month.
                val selectedDate = Calendar.getInstance()
                // The stored month is 1-based and Calendar's is 0-based, hence the -1. So "03"
                // becomes 2 (March), and the day is fixed at 1.
                selectedDate[Integer.parseInt(nowSplitMonth.get(0)), (Integer.parseInt(nowSplitMonth.get(1))) - 1] =
                    1//设置打开时间选择器时的默认值

                //打开年月选择器
                TimePickerBuilder(this, MonthSelectedListener(this))

                    .setType(
                        booleanArrayOf(true, true, false, false, false, false))
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubmitTextSize(20)
                    .setContentTextSize(20)

                    .setTitleText("选择月份")
                    .setCyclic(false)

                    .setDividerVisible(false)

                    .setBgColor(resources.getColor(R.color.color_ffffff))

                    .setSubmitColor(resources.getColor(R.color.color333333))
                    .setCancelColor(resources.getColor(R.color.color333333))
                    .setTitleColor(resources.getColor(R.color.color333333))

                    .setTitleBgColor(resources.getColor(R.color.color_ffffff))

                    .setDate(selectedDate)

                    .setRangDate(startDate, endDate)//起始终止年月


                    .setLabel("年", "月", "", "", "", "")

                    .setCenterLabel(false)
                    .setOutSideCancelable(false)
                    .build()
                    .show()

            }
        }


    }

}
