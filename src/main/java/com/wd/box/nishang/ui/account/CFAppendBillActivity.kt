/*
 * Runs the screen for entering a new bill or editing one: an expense or income tab, a grid of
 * category radio buttons, a date picker, a remarks field and an on-screen keypad that builds the
 * amount in tv_amount. The keypad handlers keep tv_amount as a number or a small expression with
 * at most one operator after an optional leading minus. Pressing plus or minus while an operator
 * is pending collapses the expression through calculateNumber, and appendNumber and dotInput cap
 * each operand at eight integer digits and two decimals. Fields such as billType, billName,
 * chooseCheckedId and billOldDate hold the choices that the tab and category listeners make, and
 * appendMonthBillDate reads them when it merges the bill into a CFHomeBillBean month summary. With
 * the isAppend extra set to 2, initView pre-fills the screen from the intent and hides the other
 * tab.
 */
package com.wd.box.nishang.ui.account

import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.androidx.utils.PlateMmkvUtils
import com.umeng.analytics.MobclickAgent
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.account.bean.CFHomeBillBean
import com.wd.box.nishang.ui.account.view.ContainsEmojiEditText
import com.wd.box.nishang.ui.account.view.MultiLineRadioGroup
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.ui.account.TimePickerBuilder
import common.picker.view.listener.OnTimeSelectListener
import common.tools.kit.util.ext.runAction
import common.tools.kit.util.ext.runGuarded
import common.tools.kit.util.helper.ClickUtils
import common.tools.kit.util.helper.DateFormatUtil
import common.tools.kit.util.helper.TitleBarUtil
import common.tools.kit.util.keyboard.event.watcher.StatusBarKeyboardUtil
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CFAppendBillActivity : MXBJBaseActivity() {
    /**
     * Display height in pixels, read once in initView; the helpers that bring category rows into
     * view scroll by half of it.
     */
    var screenHeight = 0
    var billDateId = 0L
    /**
     * Category label of the chosen radio button, stored as the literal Chinese name the listeners
     * assign; an empty string means the selection was cleared. appendMonthBillDate dereferences it
     * with !!, so it must be set before a bill is merged.
     */
    var billName: String? = null
    /**
     * Id of the day entry the bill belongs to. It is read from the dailyBillId extra in edit mode
     * and overwritten by appendMonthBillDate with the day that received the new entry.
     */
    var dailyBillId = 0L
    /**
     * Id of the bill, read from the billId extra with 0 as the default and replaced by the id of
     * the entry that appendMonthBillDate creates.
     */
    var billId = 0L
    /**
     * Currently selected date as yyyy-MM-dd. It starts as today, or as the billDate extra in edit
     * mode, and changes through the date picker or a tab reset. appendMonthBillDate splits it on
     * "-" and reads parts 1 and 2, so it must keep that three-part shape.
     */
    var billOldDate: String? = null
    /**
     * Set only in edit mode, to the bill's date as passed in. The picker does not change it, so it
     * keeps the date the bill had when the screen opened while billOldDate follows the user's
     * choice.
     */
    var billDate: String? = null
    /**
     * 1 for income and 2 for expense; the default 2 matches the expense tab shown first. The tab
     * handlers (in add mode) and the category listeners set it, and appendMonthBillDate uses it to
     * pick which totals to add to.
     */
    var billType = 2
    /**
     * Resource id of the checked category RadioButton, or -1 when none is checked; the tab
     * handlers use it to uncheck the old choice.
     */
    var chooseCheckedId = -1
    /**
     * Mode flag from the isAppend extra, default 1. Only the value 2 is tested. It means editing
     * an existing bill: the screen is pre-filled, tab clicks do not reset fields, and isFistEdit
     * is honoured.
     */
    var isAppend = 1
    /**
     * Only read in edit mode. The first digit or dot key after opening wipes the pre-filled
     * amount, so typing replaces it instead of extending it; after a plus or minus key it extends
     * the expression.
     */
    var isFistEdit = true
    /**
     * Taken from the chooseMonth extra in edit mode, and only when that extra is present, so a
     * missing extra leaves it null.
     */
    var chooseMonth: String? = null


    /**
     * Plus key. A trailing minus is swapped for plus, and a trailing plus is left as it is.
     * Otherwise any pending operation is evaluated first, so tv_amount never holds two operators.
     * Example: "12+3" becomes "15.00" through calculateNumber and then "15.00+", while "12-"
     * simply becomes "12+".
     */
    private fun onPlusClick(activity: CFAppendBillActivity, view: View) {
        val curMoney = activity.findViewById<TextView>(R.id.tv_amount).text.toString()

        // Reads the last character, so the amount text must not be empty; onClearClick writes "0"
        // rather than leaving it empty.
        var second = curMoney.substring(curMoney.length - 1, curMoney.length)
        if (second == "-") {
            val first = curMoney.substring(0, curMoney.length - 1)
            activity.findViewById<TextView>(R.id.tv_amount).text = "$first+"
        } else {
            if (second != "+") {
                val firstLetter = if (curMoney.length >= 1) {
                    curMoney.substring(0, 1)
                } else {
                    ""
                }
                // A leading minus is a sign, not an operator, so it is skipped when looking for a
                // pending operation. "-5" gets "+" appended directly and becomes "-5+", while
                // "-5-2" is first evaluated to "-7.00".
                if (firstLetter == "-") {
                    second = curMoney.substring(1, curMoney.length)

                    if (second.contains("-") || second.contains("+")) {
                        activity.calculateNumber()
                    }
                } else {
                    if (curMoney.contains("-") || curMoney.contains("+")) {
                        activity.calculateNumber()
                    }
                }

                // Reread because calculateNumber may have replaced the text with its two-decimal
                // result.
                second = activity.findViewById<TextView>(R.id.tv_amount).text.toString()
                activity.findViewById<TextView>(R.id.tv_amount).text = "$second+"
            }
        }

        // "=" on the finish key shows that an expression is pending. onClearClick and the tab
        // switches set it back to "完成".
        activity.findViewById<TextView>(R.id.tv_finish).text = "="
        activity.isFistEdit = false
    }


    /**
     * Digit 0 key. Every handler from onZeroClick to onNineClick has this shape and differs only
     * in the digit passed on. isFistEdit is cleared before the text is emptied, so only the first
     * press in edit mode wipes the amount. Add mode hands the digit straight to appendNumber,
     * which may still reject it under its limits.
     */
    private fun onZeroClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("0")
            } else {
                activity.appendNumber("0")
            }
        } else {
            activity.appendNumber("0")
        }
    }


    /**
     * Income tab. In add mode, switching tabs starts a fresh bill: type 1, no category, empty
     * remarks, amount "0", finish label "完成", today's date and the info panel hidden. In edit mode
     * none of this is reset and only the tab's look changes. initView has already hidden the
     * expense tab for an income bill and the income tab for an expense bill.
     */
    private fun onIncomeTabClick(activity: CFAppendBillActivity, view: View) {
        MobclickAgent.onEvent(activity, "income")
        activity.runAction(IncomeTabAction)
        if (activity.isAppend != 2) {
            activity.billType = 1
            // Unchecks the previously chosen button and sets both groups' mCheckedId to -1, so
            // neither group keeps a stale selection; chooseCheckedId itself keeps its old value.
            if (activity.chooseCheckedId != -1) {
                activity.findViewById<RadioButton>(activity.chooseCheckedId).isChecked = false
                activity.findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = -1
                activity.findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = -1
            }
            activity.billName = ""
            activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText("")
            activity.findViewById<TextView>(R.id.tv_amount).text = "0"
            activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
            val date = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            activity.findViewById<TextView>(R.id.tv_time).text = sdf.format(date.time)
            // The shown date and billOldDate come from the same formatted value, so the label and
            // the date appendMonthBillDate uses agree.
            activity.billOldDate = sdf.format(date.time)
            activity.findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility =
                View.GONE
        }
        // These view changes run in both modes and mirror onExpendTabClick: the indicator, the
        // bold label and the visible category group move to the income side.
        activity.findViewById<View>(R.id.view_expend).visibility = View.INVISIBLE
        activity.findViewById<View>(R.id.view_income).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT
        activity.findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT_BOLD
        activity.findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.GONE
        activity.findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility =
            View.VISIBLE
    }


    private fun onOneClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("1")
            } else {
                activity.appendNumber("1")
            }
        } else {
            activity.appendNumber("1")
        }
    }


    private fun onThreeClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("3")
            } else {
                activity.appendNumber("3")
            }
        } else {
            activity.appendNumber("3")
        }
    }


    /**
     * Dot key. Unlike the digit keys, the first press in edit mode resets the amount to "0"
     * instead of emptying it, so dotInput turns it into "0.".
     */
    private fun onDotClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = "0"
                activity.dotInput()
            } else {
                activity.dotInput()
            }
        } else {
            activity.dotInput()
        }
    }


    /**
     * Minus key, mirroring onPlusClick. A trailing plus is swapped for minus and a trailing minus
     * is left alone. Otherwise any pending operation is evaluated and "-" is appended. On "0"
     * there is nothing to evaluate, so the text becomes "0-"; typing 5 then gives "0-5", which a
     * later plus or minus evaluates to "-5.00".
     */
    private fun onMinusClick(activity: CFAppendBillActivity, view: View) {
        val curMoney = activity.findViewById<TextView>(R.id.tv_amount).text.toString()
        var second = curMoney.substring(curMoney.length - 1, curMoney.length)

        if (second != "-") {
            if (second == "+") {
                val first = curMoney.substring(0, curMoney.length - 1)
                activity.findViewById<TextView>(R.id.tv_amount).text = "$first-"
            } else {
                val firstLetter = if (curMoney.length >= 1) {
                    curMoney.substring(0, 1)
                } else {
                    ""
                }
                // As in onPlusClick, a leading minus is only a sign. "-3" becomes "-3-" without
                // evaluation, while "-3+2" is first reduced to "-1.00".
                if (firstLetter == "-") {
                    second = curMoney.substring(1, curMoney.length)
                    if (second.contains("-") || second.contains("+") ) {
                        activity.calculateNumber()
                    }
                } else {
                    if (curMoney.contains("-") || curMoney.contains("+")) {
                        activity.calculateNumber()
                    }
                }

                second = activity.findViewById<TextView>(R.id.tv_amount).text.toString()
                activity.findViewById<TextView>(R.id.tv_amount).text = "$second-"
            }
        }

        // Same finish-label and isFistEdit handling as onPlusClick.
        activity.findViewById<TextView>(R.id.tv_finish).text = "="
        activity.isFistEdit = false
    }


    private fun onTwoClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("2")
            } else {
                activity.appendNumber("2")
            }
        } else {
            activity.appendNumber("2")
        }
    }


    /**
     * Scrolls the category area down by half the screen height. scrollHalfDigital, scrollHalfWine
     * and scrollHalfTravel do exactly the same, and initView posts each one with a 300 ms delay
     * for its category.
     */
    private fun scrollHalfSocial(activity: CFAppendBillActivity) {
        activity.findViewById<ScrollView>(R.id.scroll).scrollBy(0, activity.screenHeight / 2)
    }


    private fun onSixClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("6")
            } else {
                activity.appendNumber("6")
            }
        } else {
            activity.appendNumber("6")
        }
    }


    private fun onFourClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("4")
            } else {
                activity.appendNumber("4")
            }
        } else {
            activity.appendNumber("4")
        }
    }


    private fun onEightClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("8")
            } else {
                activity.appendNumber("8")
            }
        } else {
            activity.appendNumber("8")
        }
    }


    /**
     * Opens a date-only wheel picker. It starts at the current time rather than at the date
     * already shown. On confirm it writes the chosen day as yyyy-MM-dd to both tv_time and
     * billOldDate.
     */
    private fun showChooseTime() {
        val calendarNow = Calendar.getInstance()

        val startDate = Calendar.getInstance()
        // The selectable range is bounded by these two calendars; Calendar months are zero-based,
        // so month 0 is January.
        startDate.set(1900, 0, 1)

        val endDate = Calendar.getInstance()
        endDate.set(2100, 0, 1)

        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener() {
            override fun onTimeSelect(date: Date?, v: View?) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                findViewById<TextView>(R.id.tv_time).text = format.format(date)//格式化日期
                billOldDate = format.format(date)//格式化日期
                MobclickAgent.onEvent(this@CFAppendBillActivity, "appendBillDate")
            }
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消")//取消按钮文字
            .setSubmitText("确定")//确认按钮文字
            .setSubmitTextSize(20)//确定按钮文字大小
            .setContentTextSize(20)//滚轮文字大小
            .setTitleText("选择日期")//标题文字
            .setCyclic(false)//是否循环滚动
            .setDividerVisible(false)
            .setBgColor(resources.getColor(R.color.color_ffffff))//滚轮背景颜色
            .setSubmitColor(resources.getColor(R.color.color333333))//确定按钮文字颜色
            .setCancelColor(resources.getColor(R.color.color333333))//取消按钮文字颜色
            .setTitleColor(resources.getColor(R.color.color333333))//标题文字颜色
            .setTitleBgColor(resources.getColor(R.color.color_ffffff))//标题背景颜色
            .setDate(calendarNow)
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setLabel("年", "月", "日", "", "", "")
            .setCenterLabel(false)
            .setOutSideCancelable(false)//点击外部是否可取消
            .build()
        pvTime.show()
    }


    private fun onBackClick(activity: CFAppendBillActivity, view: View) {
        activity.finish()
    }


    private fun scrollHalfDigital(activity: CFAppendBillActivity) {
        activity.findViewById<ScrollView>(R.id.scroll).scrollBy(0, activity.screenHeight / 2)
    }


    private fun onSevenClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("7")
            } else {
                activity.appendNumber("7")
            }
        } else {
            activity.appendNumber("7")
        }
    }


    /**
     * Scrolls the form to its bottom edge; scrollToShow posts it so that it runs after the code
     * that triggered it has finished.
     */
    private fun scrollToBottom(activity: CFAppendBillActivity) {
        activity.findViewById<ScrollView>(R.id.scroll).fullScroll(View.FOCUS_DOWN)
    }


    /**
     * Backspace key. It removes the last character, and an amount that would become empty, or is
     * already "0", is shown as "0". Example: "12+3" becomes "12+", then "12", "1" and finally "0".
     */
    private fun onClearClick(activity: CFAppendBillActivity, view: View) {
        val curMoney = activity.findViewById<TextView>(R.id.tv_amount).text.toString()
        // True for any text other than exactly "0".
        if (curMoney.length != 1 || curMoney != "0") {
            val subMoney = curMoney.substring(0, curMoney.length - 1)
            if (subMoney.isEmpty()) {
                activity.findViewById<TextView>(R.id.tv_amount).text = "0"
            } else {
                activity.findViewById<TextView>(R.id.tv_amount).text = subMoney
            }
        } else {
            activity.findViewById<TextView>(R.id.tv_amount).text = "0"
        }

        // The check uses the text left after deletion, past any leading minus, so the label goes
        // back to "完成" once no operator is pending.
        val leftMoney = activity.findViewById<TextView>(R.id.tv_amount).text.toString().removePrefix("-")
        if (!leftMoney.contains("+") && !leftMoney.contains("-")) {
            activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
        }

        // Text longer than 19 characters, such as "-12345678.12+1234567", is drawn at 15 sp and
        // anything shorter at 18 sp; appendNumber applies the same rule.
        if (activity.findViewById<TextView>(R.id.tv_amount).text.length > 19) {
            activity.findViewById<TextView>(R.id.tv_amount).textSize = 15f
        } else {
            activity.findViewById<TextView>(R.id.tv_amount).textSize = 18f
        }
    }


    /**
     * Expense tab, the counterpart of onIncomeTabClick. In add mode it sets type 2 and resets the
     * category, remarks, amount, finish label, date and info panel. In both modes it moves the
     * indicator, the bold label and the visible group to the expense side.
     */
    private fun onExpendTabClick(activity: CFAppendBillActivity, view: View) {
        MobclickAgent.onEvent(activity, "expend")

        activity.runAction(ExpendTabAction)
        if (activity.isAppend != 2) {
            activity.billType = 2
            // Unlike the income tab, this reset depends on the income group's mCheckedId. A
            // selection is cleared here only when the income group holds one, and the button
            // unchecked is the one with id chooseCheckedId.
            if (activity.findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId != -1) {
                activity.findViewById<RadioButton>(activity.chooseCheckedId).isChecked = false
                activity.findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = -1
                activity.findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = -1
            }
            activity.findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.GONE
            activity.billName = ""
            activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText("")
            activity.findViewById<TextView>(R.id.tv_amount).text = "0"
            activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
            val date = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            activity.findViewById<TextView>(R.id.tv_time).text = sdf.format(date.time)
            activity.billOldDate = sdf.format(date.time)
        }
        activity.findViewById<View>(R.id.view_expend).visibility = View.VISIBLE
        activity.findViewById<View>(R.id.view_income).visibility = View.INVISIBLE
        activity.findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT_BOLD
        activity.findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT
        activity.findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.VISIBLE
        activity.findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.GONE
    }


    private fun scrollHalfWine(activity: CFAppendBillActivity) {
        activity.findViewById<ScrollView>(R.id.scroll).scrollBy(0, activity.screenHeight / 2)
    }


    private fun onFiveClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("5")
            } else {
                activity.appendNumber("5")
            }
        } else {
            activity.appendNumber("5")
        }
    }


    private fun onNineClick(activity: CFAppendBillActivity, view: View) {
        if (activity.isAppend == 2) {
            if (activity.isFistEdit) {
                activity.isFistEdit = false
                activity.findViewById<TextView>(R.id.tv_amount).text = ""
                activity.appendNumber("9")
            } else {
                activity.appendNumber("9")
            }
        } else {
            activity.appendNumber("9")
        }
    }


    private fun scrollHalfTravel(activity: CFAppendBillActivity) {
        activity.findViewById<ScrollView>(R.id.scroll).scrollBy(0, activity.screenHeight / 2)
    }


    /**
     * Finish key. The remarks field loses focus first, and then a SaveBillAction built for this
     * activity is invoked, all inside runGuarded.
     */
    private fun onFinishClick(activity: CFAppendBillActivity, view: View) {
        activity.runGuarded {
            activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).clearFocus()
            SaveBillAction(activity)()
        }
    }


    /**
     * True when the first yyyy-MM string is a strictly earlier month than the second; equal months
     * give false. Both strings go through SimpleDateFormat.parse, which throws ParseException on
     * text it cannot read.
     */
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM")
        return format.parse(nowDate).before(format.parse(compareDate))
    }


    /**
     * Day-precision version of compareDate for yyyy-MM-dd strings, again strict, so the same day
     * gives false; appendMonthBillDate uses it to place a new day entry.
     */
    fun compareDate1(nowDate: String, compareDate: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.parse(nowDate).before(format.parse(compareDate))
    }


    /**
     * Returns the Chinese weekday name for the date, taken from a Calendar in the default time
     * zone and locale settings.
     */
    fun toWeek(date: Date): String {
        val dayNames =
            arrayListOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an
        // index into the list, which starts with Sunday.
        var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (dayOfWeek < 0) {
            dayOfWeek = 0
        }
        return dayNames[dayOfWeek]
    }


    /**
     * Appends one digit to the amount expression in tv_amount, or ignores it when a limit is hit.
     * The operand checked is the part after the single operator, or the whole text when there is
     * none, with any leading minus set aside. A digit is accepted when that operand has fewer than
     * two decimals or, without a point, fewer than eight digits. A lone "0" operand is replaced by
     * a non-zero digit, and another zero is ignored.
     */
    fun appendNumber(number: String) {
        val curMoney = findViewById<TextView>(R.id.tv_amount).text.toString()

        // A lone "0" counts as empty, so the first digit replaces it: "0" plus 7 gives "7", and
        // "0" plus 0 stays "0".
        val noZeroNum = if (curMoney == "0") {
            ""
        } else {
            curMoney
        }

        val firstLetter = if (noZeroNum.isNotEmpty()) {
            noZeroNum.substring(0, 1)
        } else {
            ""
        }
        // Leading minus: the checks run on the rest of the text, and the minus is put back when
        // writing. Example: for "-12+" plus 5, the rest splits into "12" and "", so "-12+5" is
        // written.
        if (firstLetter == "-") {
            val negativeNumber = noZeroNum.substring(1, noZeroNum.length)
            if (negativeNumber.contains("+")) {
                // Taking element 1 after the split relies on the keypad keeping at most one
                // operator after the sign.
                val no = negativeNumber.split("+")
                // When the second operand has a point, only its fraction length counts: "-1+2.5"
                // accepts one more digit and "-1+2.55" none.
                if (no[1].contains(".")) {
                    if (no[1].split(".")[1].length < 2) {
                        findViewById<TextView>(R.id.tv_amount).text = "-$negativeNumber$number"
                    }
                } else {
                    val sec = no[1]
                    if (sec.isNotEmpty()) {
                        val firstSec = sec.substring(0, 1)
                        // The second operand starts with 0 and has no point, so it is exactly "0".
                        // A non-zero digit replaces that zero ("-1+0" and 4 give "-1+4"), and a
                        // further 0 is ignored, which keeps leading zeros out.
                        if (firstSec == "0") {
                            if (number != "0" && no[1].length < 8) {
                                val subNumber = negativeNumber.substring(0, negativeNumber.length - 1)
                                findViewById<TextView>(R.id.tv_amount).text = "-$subNumber$number"
                            }
                        } else {
                            // Eight-digit cap on an integer operand: a length below 8 before
                            // appending allows at most eight digits.
                            if (no[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = "-$negativeNumber$number"
                            }
                        }
                    } else {
                        if (no[1].length < 8) {
                            findViewById<TextView>(R.id.tv_amount).text = "-$negativeNumber$number"
                        }
                    }
                }
            } else if (negativeNumber.contains("-")) {
                val no = negativeNumber.split("-")
                if (no[1].contains(".")) {
                    if (no[1].split(".")[1].length < 2) {
                        findViewById<TextView>(R.id.tv_amount).text = "-$negativeNumber$number"
                    }
                } else {
                    val sec = no[1]
                    if (sec.isNotEmpty()) {
                        val firstSec = sec.substring(0, 1)
                        if (firstSec == "0") {
                            if (number != "0" && no[1].length < 8) {
                                val subNumber = negativeNumber.substring(0, negativeNumber.length - 1)
                                findViewById<TextView>(R.id.tv_amount).text = "-$subNumber$number"
                            }
                        } else {
                            if (no[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = "-$negativeNumber$number"
                            }
                        }
                    } else {
                        if (no[1].length < 8) {
                            findViewById<TextView>(R.id.tv_amount).text = "-$negativeNumber$number"
                        }
                    }
                }
            } else {
                // No operator after the sign: the same two-decimal and eight-digit limits apply to
                // the number itself, and the minus is not counted.
                if (negativeNumber.contains(".")) {
                    if (negativeNumber.split(".")[1].length < 2) {
                        findViewById<TextView>(R.id.tv_amount).text = "-$negativeNumber$number"
                    }
                } else {
                    if (negativeNumber.length < 8) {
                        findViewById<TextView>(R.id.tv_amount).text = "-$negativeNumber$number"
                    }
                }
            }
        } else {
            // No leading minus. This half first splits on whether a point appears anywhere and
            // then on the operator. The point may belong to the first operand, so each branch
            // still checks the second operand on its own.
            if (noZeroNum.contains(".")) {
                if (noZeroNum.contains("+")) {
                    val no = noZeroNum.split("+")
                    if (no[1].contains(".")) {
                        if (no[1].split(".")[1].length < 2) {
                            findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                        }
                    } else {
                        val sec = no[1]
                        if (sec.isNotEmpty()) {
                            val firstSec = sec.substring(0, 1)
                            if (firstSec == "0") {
                                if (number != "0" && no[1].length < 8) {
                                    val subNumber = noZeroNum.substring(0, noZeroNum.length - 1)
                                    findViewById<TextView>(R.id.tv_amount).text = "$subNumber$number"
                                }
                            } else {
                                if (no[1].length < 8) {
                                    findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                                }
                            }
                        } else {
                            if (no[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                            }
                        }
                    }
                } else if (noZeroNum.contains("-")) {
                    val no = noZeroNum.split("-")
                    if (no[1].contains(".")) {
                        if (no[1].split(".")[1].length < 2) {
                            findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                        }
                    } else {
                        val sec = no[1]
                        if (sec.isNotEmpty()) {
                            val firstSec = sec.substring(0, 1)
                            if (firstSec == "0") {
                                if (number != "0" && no[1].length < 8) {
                                    val subNumber = noZeroNum.substring(0, noZeroNum.length - 1)
                                    findViewById<TextView>(R.id.tv_amount).text = "$subNumber$number"
                                }
                            } else {
                                if (no[1].length < 8) {
                                    findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                                }
                            }
                        } else {
                            if (no[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                            }
                        }
                    }
                } else {
                    // A single number with a point allows at most two decimals, so "3.1" accepts
                    // one more digit and "3.14" none.
                    if (noZeroNum.split(".")[1].length < 2) {
                        findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                    }
                }
            } else {
                // No point anywhere: the operand after the operator gets the same zero rule and
                // eight-digit cap as above.
                if (noZeroNum.contains("+")) {
                    val no = noZeroNum.split("+")
                    val sec = no[1]
                    if (sec.isNotEmpty()) {
                        val firstSec = sec.substring(0, 1)
                        if (firstSec == "0") {
                            if (number != "0" && no[1].length < 8) {
                                val subNumber = noZeroNum.substring(0, noZeroNum.length - 1)
                                findViewById<TextView>(R.id.tv_amount).text = "$subNumber$number"
                            }
                        } else {
                            if (no[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                            }
                        }
                    } else {
                        if (no[1].length < 8) {
                            findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                        }
                    }
                } else if (noZeroNum.contains("-")) {
                    val no = noZeroNum.split("-")
                    val sec = no[1]
                    if (sec.isNotEmpty()) {
                        val firstSec = sec.substring(0, 1)
                        if (firstSec == "0") {
                            if (number != "0" && no[1].length < 8) {
                                val subNumber = noZeroNum.substring(0, noZeroNum.length - 1)
                                findViewById<TextView>(R.id.tv_amount).text = "$subNumber$number"
                            }
                        } else {
                            if (no[1].length < 8) {
                                findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                            }
                        }
                    } else {
                        if (no[1].length < 8) {
                            findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                        }
                    }
                } else {
                    // Plain integer, including the empty text left from "0": up to eight digits.
                    if (noZeroNum.length < 8) {
                        findViewById<TextView>(R.id.tv_amount).text = "$noZeroNum$number"
                    }
                }
            }
        }

        // Same 19-character font-size rule as onClearClick.
        if (findViewById<TextView>(R.id.tv_amount).text.length > 19) {
            findViewById<TextView>(R.id.tv_amount).textSize = 15f
        } else {
            findViewById<TextView>(R.id.tv_amount).textSize = 18f
        }
    }


    /**
     * Evaluates the pending expression and writes the result with two decimals; for example "12+3"
     * becomes "15.00" and "-12-3" becomes "-15.00". The two halves are added or subtracted as
     * BigDecimal, converted to double and rounded half up to two places. The shown callers invoke
     * it only when an operator is present; with none, symbolNumber stays 0.0 and the text becomes
     * "0.00".
     */
    fun calculateNumber() {
        val curMoney = findViewById<TextView>(R.id.tv_amount).text.toString()
        val first = if (curMoney.isNotEmpty()) {
            curMoney.substring(0, 1)
        } else {
            ""
        }
        var symbolNumber = 0.0
        // A leading minus is a sign: it is stripped before splitting and put back on the first
        // operand.
        if (first == "-") {
            val negativeNumber = curMoney.substring(1, curMoney.length)
            if (negativeNumber.contains("+")) {
                val no = negativeNumber.split("+")
                // An empty half counts as zero, so a trailing operator as in "-4+" gives -4.00.
                val symbolOne = if (no[0] == "") {
                    BigDecimal("-0.0")
                } else {
                    BigDecimal("-${no[0]}")
                }
                val symbolTwo = if (no[1] == "") {
                    BigDecimal("0.0")
                } else {
                    BigDecimal(no[1])
                }
                symbolNumber = symbolOne.add(symbolTwo).toDouble()
            }

            // With at most one operator after the sign, only one of these two blocks assigns
            // symbolNumber.
            if (negativeNumber.contains("-")) {
                val no = negativeNumber.split("-")
                val symbolOne = if (no[0] == "") {
                    BigDecimal("-0.0")
                } else {
                    BigDecimal("-${no[0]}")
                }
                val symbolTwo = if (no[1] == "") {
                    BigDecimal(0.0)
                } else {
                    BigDecimal(no[1])
                }
                symbolNumber = symbolOne.subtract(symbolTwo).toDouble()
            }
        } else {
            // Without a leading sign, the whole text is split on the operator: "7+" gives 7.00 and
            // "7-2.5" gives 4.50.
            if (curMoney.contains("+")) {
                val no = curMoney.split("+")
                val symbolOne = if (no[0] == "") {
                    BigDecimal("0.0")
                } else {
                    BigDecimal(no[0])
                }
                val symbolTwo = if (no[1] == "") {
                    BigDecimal("0.0")
                } else {
                    BigDecimal(no[1])
                }
                symbolNumber = symbolOne.add(symbolTwo).toDouble()
            }

            if (curMoney.contains("-")) {
                val no = curMoney.split("-")
                val symbolOne = if (no[0] == "") {
                    BigDecimal("0.0")
                } else {
                    BigDecimal(no[0])
                }
                val symbolTwo = if (no[1] == "") {
                    BigDecimal(0.0)
                } else {
                    BigDecimal(no[1])
                }
                symbolNumber = symbolOne.subtract(symbolTwo).toDouble()
            }
        }

        // The double is rounded back to two places. For example, 0.1+0.2 gives the double nearest
        // 0.3, which lies just below it, and HALF_UP still yields "0.30".
        val mBigDecimal = BigDecimal(symbolNumber).setScale(2, BigDecimal.ROUND_HALF_UP)
        findViewById<TextView>(R.id.tv_amount).text = mBigDecimal.toString()
    }


    /**
     * Sets up the screen from the intent. Display size, the default expense-tab look and today's
     * date come first. Then the isAppend, billId and billDateId extras are read. With isAppend 2,
     * the other extras pre-fill the amount, date, remarks and category, hide the other tab and
     * show the info panel.
     */
    override fun initView(savedInstanceState: Bundle?) {
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst3", true)

        TitleBarUtil.fitTitleBar(this, findViewById<RelativeLayout>(R.id.rl_title))

        // While the info panel is visible, the keypad row ll_bottom is hidden when the soft
        // keyboard opens and shown again when it closes, and the remarks cursor is visible only
        // while typing. With the panel hidden, the callback changes nothing.
        StatusBarKeyboardUtil.setAndroidNativeLightStatusBar(this, true, object : StatusBarKeyboardUtil.KeyboardListener {
            override fun onKeyboardChanged(isShow: Boolean) {
                if (findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility == View.VISIBLE) {
                    if (isShow) {
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                        findViewById<ContainsEmojiEditText>(R.id.et_remarks).isCursorVisible = true
                    } else {
                        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                        findViewById<ContainsEmojiEditText>(R.id.et_remarks).isCursorVisible = false
                    }
                }
            }
        })

        // Full display height in pixels; the scroll helpers use half of it.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        screenHeight = dm.heightPixels

        findViewById<View>(R.id.view_expend).visibility = View.VISIBLE
        findViewById<View>(R.id.view_income).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT_BOLD
        findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT
        findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.VISIBLE
        findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.GONE
        val date = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_time).text = sdf.format(date.time)
        billOldDate = sdf.format(date.time)
        // A missing isAppend extra yields 1, so add mode is the default.
        isAppend = intent.getIntExtra("isAppend", 1)
        billId = intent.getLongExtra("billId", 0L)
        billDateId = intent.getLongExtra("billDateId", 0L)

        if (isAppend == 2) {
            intent.getStringExtra("chooseMonth")?.let {
                chooseMonth = it
            }
            billName = intent.getStringExtra("billName")
            findViewById<TextView>(R.id.tv_amount).text = intent.getStringExtra("billAmount")
            billOldDate = intent.getStringExtra("billDate")
            billDate = billOldDate
            findViewById<TextView>(R.id.tv_time).text = billOldDate
            findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText(intent.getStringExtra("remarks"))
            val billTypeName = intent.getStringExtra("billTypeName")
            dailyBillId = intent.getLongExtra("dailyBillId", 0L)

            // The billTypeName extra must be present because of the !!. A name containing "支出"
            // marks an expense, and anything else is treated as income.
            if (billTypeName!!.contains("支出")) {
                billType = 2
                // The income tab is hidden, so an edited expense bill cannot change type; the
                // income branch below hides the expense tab in the same way.
                findViewById<LinearLayout>(R.id.ll_income).visibility = View.GONE
                findViewById<View>(R.id.view_expend).visibility = View.GONE
                findViewById<View>(R.id.view_income).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT_BOLD
                findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.VISIBLE
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.GONE


                // Maps the stored category name back to its RadioButton. Some names also schedule
                // a scroll, either a posted full scroll to the bottom or a half-screen scroll
                // after 300 ms.
                val chooseCheckedId = when (billName) {
                    "亲友" -> {
                        scrollToShow()
                        R.id.rb_qy
                    }

                    "书籍" -> {
                        scrollToShow()
                        R.id.rb_shuj
                    }

                    "住房" -> {
                        R.id.rb_zf
                    }

                    "交通" -> {
                        R.id.rb_jt
                    }

                    "其他" -> {
                        scrollToShow()
                        R.id.rb_expend_qt
                    }

                    "办公" -> {
                        scrollToShow()
                        R.id.rb_bg
                    }

                    "医疗" -> {
                        scrollToShow()
                        R.id.rb_yil
                    }

                    "娱乐" -> {
                        R.id.rb_yl
                    }

                    "学习" -> {
                        scrollToShow()
                        R.id.rb_xx
                    }

                    "孩子" -> {
                        R.id.rb_hz
                    }

                    "居家" -> {
                        R.id.rb_jj
                    }

                    "宠物" -> {
                        scrollToShow()
                        R.id.rb_cw
                    }

                    "快递" -> {
                        scrollToShow()
                        R.id.rb_kd
                    }

                    "捐赠" -> {
                        scrollToShow()
                        R.id.rb_jz
                    }

                    "数码" -> {
                        findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollHalfDigital(this) }, 300L)
                        R.id.rb_sm
                    }

                    "日用" -> {
                        R.id.rb_ry
                    }

                    "旅行" -> {
                        findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollHalfTravel(this) }, 300L)
                        R.id.rb_lx
                    }

                    "服饰" -> {
                        R.id.rb_fs
                    }

                    "水果" -> {
                        R.id.rb_sg
                    }

                    "汽车" -> {
                        scrollToShow()
                        R.id.rb_qc
                    }

                    "烟酒" -> {
                        findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollHalfWine(this) }, 300L)
                        R.id.rb_yj
                    }

                    "社交" -> {
                        findViewById<ScrollView>(R.id.scroll).postDelayed({ scrollHalfSocial(this) }, 300L)
                        R.id.rb_sj
                    }

                    "礼物" -> {
                        scrollToShow()
                        R.id.rb_lw
                    }

                    "礼金" -> {
                        scrollToShow()
                        R.id.rb_expend_lj
                    }

                    "维修" -> {
                        scrollToShow()
                        R.id.rb_wx
                    }

                    "美容" -> {
                        R.id.rb_mr
                    }

                    "蔬菜" -> {
                        R.id.rb_sc
                    }

                    "购物" -> {
                        R.id.rb_gw
                    }

                    "运动" -> {
                        R.id.rb_yd
                    }

                    "通讯" -> {
                        R.id.rb_tx
                    }

                    "长辈" -> {
                        R.id.rb_zb
                    }

                    "零食" -> {
                        R.id.rb_ls
                    }

                    "餐饮" -> {
                        R.id.rb_cy
                    }

                    else -> {
                        R.id.rb_cy
                    }
                }
                // The button, the field and the group's mCheckedId are set together, so the tab
                // handlers can later uncheck this choice.
                findViewById<RadioButton>(chooseCheckedId).isChecked = true
                // The this. qualifier is needed because the local val shadows the field.
                this.chooseCheckedId = chooseCheckedId
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = chooseCheckedId
            } else {
                billType = 1
                findViewById<LinearLayout>(R.id.ll_expend).visibility = View.GONE
                findViewById<View>(R.id.view_expend).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_income).visibility = View.GONE
                findViewById<TextView>(R.id.tv_expend).typeface = Typeface.DEFAULT
                findViewById<TextView>(R.id.tv_income).typeface = Typeface.DEFAULT_BOLD
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).visibility = View.GONE
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).visibility = View.VISIBLE

                // Income categories work the same way, with 工资 (rb_gongz) as the fallback and no
                // scrolling.
                val chooseCheckedId = when (billName) {
                    "其他" -> {
                        R.id.rb_income_qt
                    }

                    "兼职" -> {
                        R.id.rb_jianz
                    }

                    "工资" -> {
                        R.id.rb_gongz
                    }

                    "理财" -> {
                        R.id.rb_lc
                    }

                    "礼金" -> {
                        R.id.rb_income_lj
                    }

                    else -> {
                        R.id.rb_gongz
                    }
                }
                findViewById<RadioButton>(chooseCheckedId).isChecked = true
                this.chooseCheckedId = chooseCheckedId
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = chooseCheckedId
            }
            // In edit mode the info panel is shown at once, without waiting for a category click.
            findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
        }
    }


    /**
     * Adds a decimal point to the last operand when it has none. "0" becomes "0.", an empty
     * operand after an operator gets "0." (so "3+" gives "3+0."), and "12" gives "12.". Text with
     * no operator that already has a point is left unchanged.
     */
    fun dotInput() {
        val curMoney = findViewById<TextView>(R.id.tv_amount).text.toString()
        if (curMoney == "0") {
            findViewById<TextView>(R.id.tv_amount).text = "0."
        } else {
            // The split is on the operator and the last part is checked, so a leading minus does
            // no harm: "-5" splits into "" and "5" and becomes "-5.", and "-5-" gives "-5-0.".
            if (curMoney.contains(".")) {
                if (curMoney.contains("+")) {
                    val no = curMoney.split("+")
                    if (!no[no.size - 1].contains(".")) {
                        if (no[no.size - 1] == "") {
                            findViewById<TextView>(R.id.tv_amount).text = "$curMoney" + "0."
                        } else {
                            findViewById<TextView>(R.id.tv_amount).text = "$curMoney."
                        }
                    }
                } else if (curMoney.contains("-")) {
                    val no = curMoney.split("-")
                    if (!no[no.size - 1].contains(".")) {
                        if (no[no.size - 1] == "") {
                            findViewById<TextView>(R.id.tv_amount).text = "$curMoney" + "0."
                        } else {
                            findViewById<TextView>(R.id.tv_amount).text = "$curMoney."
                        }
                    }
                }
            } else {
                if (curMoney.contains("+")) {
                    val no = curMoney.split("+")
                    if (!no[no.size - 1].contains(".")) {
                        if (no[no.size - 1] == "") {
                            findViewById<TextView>(R.id.tv_amount).text = "$curMoney" + "0."
                        } else {
                            findViewById<TextView>(R.id.tv_amount).text = "$curMoney."
                        }
                    }
                } else if (curMoney.contains("-")) {
                    val no = curMoney.split("-")
                    if (!no[no.size - 1].contains(".")) {
                        if (no[no.size - 1] == "") {
                            findViewById<TextView>(R.id.tv_amount).text = "$curMoney" + "0."
                        } else {
                            findViewById<TextView>(R.id.tv_amount).text = "$curMoney."
                        }
                    }
                } else {
                    // No point and no operator: a plain number just gains a point.
                    findViewById<TextView>(R.id.tv_amount).text = "$curMoney."
                }
            }
        }
    }


    /**
     * Posts scrollToBottom to the scroll view's queue instead of calling it, so it runs after the
     * current work, such as a radio check or initView, has finished.
     */
    fun scrollToShow() {
        findViewById<ScrollView>(R.id.scroll).post {
            scrollToBottom(this)
        }
    }

    /**
     * Wires every control: back, both tabs, both category groups, the date field and each keypad
     * key, each one forwarding to its handler with this activity.
     */
    override fun initData() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(this@CFAppendBillActivity, it) }
        findViewById<LinearLayout>(R.id.ll_expend).setOnClickListener {
            onExpendTabClick(
                this@CFAppendBillActivity,
                it
            )
        }
        findViewById<LinearLayout>(R.id.ll_income).setOnClickListener {
            onIncomeTabClick(
                this@CFAppendBillActivity,
                it
            )
        }
        // Choosing an expense category sets the type to 2, records the button id and its label,
        // brings some rows into view and shows the info panel.
        findViewById<MultiLineRadioGroup>(R.id.mrg_expend).setOnCheckedChangeListener(object : MultiLineRadioGroup.CheckedChangeListener() {

            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@CFAppendBillActivity, "expendType")
                chooseCheckedId = checkedId
                billType = 2
                // Each case turns a button id into the stored label; these strings must match the
                // ones initView maps back to buttons in edit mode.
                when (checkedId) {
                    R.id.rb_bg -> {
                        billName = "办公"
                        scrollToShow()
                    }

                    R.id.rb_cw -> {
                        billName = "宠物"
                        scrollToShow()
                    }

                    R.id.rb_cy -> {
                        billName = "餐饮"
                    }

                    R.id.rb_expend_lj -> {
                        billName = "礼金"
                        scrollToShow()
                    }

                    R.id.rb_expend_qt -> {
                        billName = "其他"
                        scrollToShow()
                    }

                    R.id.rb_fs -> {
                        billName = "服饰"
                    }

                    R.id.rb_gw -> {
                        billName = "购物"
                    }

                    R.id.rb_hz -> {
                        billName = "孩子"
                    }

                    R.id.rb_jj -> {
                        billName = "居家"
                    }

                    R.id.rb_jt -> {
                        billName = "交通"
                    }

                    R.id.rb_jz -> {
                        billName = "捐赠"
                        scrollToShow()
                    }

                    R.id.rb_kd -> {
                        billName = "快递"
                        scrollToShow()
                    }

                    R.id.rb_ls -> {
                        billName = "零食"
                    }

                    R.id.rb_lw -> {
                        billName = "礼物"
                        scrollToShow()
                    }

                    R.id.rb_lx -> {
                        billName = "旅行"
                        // Unlike the posted scrolls, these jump straight to an absolute
                        // half-screen offset.
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }

                    R.id.rb_mr -> {
                        billName = "美容"
                    }

                    R.id.rb_qc -> {
                        billName = "汽车"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }

                    R.id.rb_qy -> {
                        billName = "亲友"
                        scrollToShow()
                    }

                    R.id.rb_ry -> {
                        billName = "日用"
                    }

                    R.id.rb_sc -> {
                        billName = "蔬菜"
                    }

                    R.id.rb_sg -> {
                        billName = "水果"
                    }

                    R.id.rb_shuj -> {
                        billName = "书籍"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }

                    R.id.rb_sj -> {
                        billName = "社交"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }

                    R.id.rb_sm -> {
                        billName = "数码"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }

                    R.id.rb_tx -> {
                        billName = "通讯"
                    }

                    R.id.rb_wx -> {
                        billName = "维修"
                        scrollToShow()
                    }

                    R.id.rb_xx -> {
                        billName = "学习"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }

                    R.id.rb_yd -> {
                        billName = "运动"
                    }

                    R.id.rb_yil -> {
                        billName = "医疗"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }

                    R.id.rb_yj -> {
                        billName = "烟酒"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }

                    R.id.rb_yl -> {
                        billName = "娱乐"
                    }

                    R.id.rb_zb -> {
                        billName = "长辈"
                    }

                    R.id.rb_zf -> {
                        billName = "住房"
                    }

                    else -> {
                        // An id with no case leaves the name empty.
                        billName = ""
                    }
                }

                // In add mode, selecting any category is what reveals the info panel.
                findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
            }
        })

        // Income counterpart: type 1, a label from the five income buttons, the info panel shown
        // and no scrolling.
        findViewById<MultiLineRadioGroup>(R.id.mrg_income).setOnCheckedChangeListener(object : MultiLineRadioGroup.CheckedChangeListener() {
            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@CFAppendBillActivity, "incomeType")

                chooseCheckedId = checkedId
                billType = 1
                billName = when (checkedId) {
                    R.id.rb_income_lj -> {
                        "礼金"
                    }

                    R.id.rb_income_qt -> {
                        "其他"
                    }

                    R.id.rb_jianz -> {
                        "兼职"
                    }

                    R.id.rb_gongz -> {
                        "工资"
                    }

                    R.id.rb_lc -> {
                        "理财"
                    }

                    else -> ""
                }
                findViewById<LinearLayout>(R.id.ll_append_bill_info).visibility = View.VISIBLE
            }
        })
        // The date field opens the picker through ClickUtils.clickNoRepeat instead of a plain
        // click listener.
        ClickUtils.clickNoRepeat(findViewById<TextView>(R.id.tv_time), object : ClickUtils.ClickCallback {
            override fun onClick() {
                showChooseTime()
            }
        })

        findViewById<TextView>(R.id.tv_0).setOnClickListener {
            onZeroClick(this@CFAppendBillActivity, it)
        }

        findViewById<TextView>(R.id.tv_1).setOnClickListener {
            onOneClick(this@CFAppendBillActivity, it)
        }

        findViewById<TextView>(R.id.tv_2).setOnClickListener {
            onTwoClick(this@CFAppendBillActivity, it)
        }

        findViewById<TextView>(R.id.tv_3).setOnClickListener {
            onThreeClick(this@CFAppendBillActivity, it)
        }
        findViewById<TextView>(R.id.tv_4).setOnClickListener {
            onFourClick(this@CFAppendBillActivity, it)
        }
        findViewById<TextView>(R.id.tv_5).setOnClickListener {
            onFiveClick(this@CFAppendBillActivity, it)
        }
        findViewById<TextView>(R.id.tv_6).setOnClickListener {
            onSixClick(this@CFAppendBillActivity, it)
        }
        findViewById<TextView>(R.id.tv_7).setOnClickListener {
            onSevenClick(this@CFAppendBillActivity, it)
        }

        findViewById<TextView>(R.id.tv_8).setOnClickListener {
            onEightClick(this@CFAppendBillActivity, it)
        }
        findViewById<TextView>(R.id.tv_9).setOnClickListener {
            onNineClick(this@CFAppendBillActivity, it)
        }

        findViewById<TextView>(R.id.tv_dot).setOnClickListener {
            onDotClick(this@CFAppendBillActivity, it)
        }

        // Operator keys; either may evaluate a pending expression before adding its own sign.
        findViewById<TextView>(R.id.tv_plus).setOnClickListener {
            onPlusClick(this@CFAppendBillActivity, it)
        }

        findViewById<TextView>(R.id.tv_minus).setOnClickListener {
            onMinusClick(this@CFAppendBillActivity, it)
        }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            onFinishClick(this@CFAppendBillActivity, it)
        }
        // rl_clear is the backspace key, handled by onClearClick.
        findViewById<RelativeLayout>(R.id.rl_clear).setOnClickListener {
            onClearClick(this@CFAppendBillActivity, it)
        }
    }


    /**
     * Merges the bill on screen into a month summary bean. It adds tv_amount to the month's income
     * or expense total. It then appends a new UserAccountBook to each day entry whose label
     * matches the chosen date or, if none matches, builds a new day entry and inserts it in date
     * order. billId and dailyBillId end up pointing at the new entry.
     */
    fun appendMonthBillDate(bean: CFHomeBillBean) {
        // tv_amount is parsed with BigDecimal, so it must hold a plain number such as "15.00";
        // text with a pending operator such as "3+4" makes the constructor throw
        // NumberFormatException. The bean's total strings must parse the same way.
        if (billType == 1) {
            val addNumber = BigDecimal(bean.totalIncomeAmount)
                .add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()))
                .toString()
            bean.totalIncomeAmount = addNumber
        } else {
            val addNumber = BigDecimal(bean.totalExpenditureAmount)
                .add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()))
                .toString()
            bean.totalExpenditureAmount = addNumber
        }

        //格式化账单日期
        val formatDate =
            billOldDate!!.split("-")[1] + "月" + billOldDate!!.split("-")[2] + "日"
        // formatDate, built above from parts 1 and 2 of billOldDate as month + 月 + day + 日, is the
        // label that day entries are matched on. It carries no year and keeps any zero padding
        // from billOldDate. The weekday from toWeek is used only when a new day entry is built.
        val time: Date? =
            DateFormatUtil.parseDate(billOldDate, "yyyy-MM-dd")
        val cal = Calendar.getInstance()
        cal.time = time
        val weekDay = time?.let { toWeek(it) }

        // A null list is replaced by a new one, which is written back to the bean whenever an
        // entry is added.
        var curDailyBillDetailList =
            bean.dailyBillDetailList
        if (bean.dailyBillDetailList == null) {
            curDailyBillDetailList = mutableListOf()
        }

        var appendSuccess = false
        // Every day whose label equals formatDate gets the amount and a new entry, not just the
        // first.
        curDailyBillDetailList!!.forEach {
            if (formatDate == it.billDate) {//判断选择日期与账单日期是否为同一天

                if (billType == 1) {//判断账单类型
                    val addNumber = BigDecimal(it.incomeAmount)
                        .add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()))
                        .toString()
                    it.incomeAmount = addNumber
                } else {
                    val addNumber = BigDecimal(it.expenditureAmount)
                        .add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()))
                        .toString()
                    it.expenditureAmount = addNumber
                }
                // A day with no bill list gets a new one, and the id rule below then gives 1.
                var curUserAccountBookList = it.userAccountBooks
                if (it.userAccountBooks == null) {
                    curUserAccountBookList = mutableListOf()
                }
                val mUserAccountBook = CFHomeBillBean.DailyBillDetail.UserAccountBook()
                mUserAccountBook.let { ub ->
                    ub.remarks =
                        findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                    ub.billType = billType
                    // billName!! throws if no category label was ever set.
                    ub.billName = billName!!
                    // The id is one more than the highest id in that day's list, so it stays unique
                    // after deletions.
                    ub.id = (curUserAccountBookList!!.maxOfOrNull { b -> b.id } ?: 0L) + 1
                    ub.dailyBillId = it.id
                    if (billType == 1) {
                        ub.billTypeName = "收入"
                    } else {
                        ub.billTypeName = "支出"
                    }
                    // Bills keep the full yyyy-MM-dd date, unlike the day label; the insertion
                    // below reads it back from a day's first bill.
                    ub.billDate = billOldDate!!
                    ub.billAmount = findViewById<TextView>(R.id.tv_amount).text.toString()
                    // An edited bill that moves to another day is this new entry from now on.
                    billId = ub.id
                    dailyBillId = ub.dailyBillId
                }

                curUserAccountBookList!!.add(mUserAccountBook)
                it.userAccountBooks = curUserAccountBookList
                bean.dailyBillDetailList = curDailyBillDetailList
                appendSuccess = true
            }
        }
        // No day matched, so a new day entry is built with this bill as its only item.
        if (!appendSuccess) {//判断账单是否已添加
            val mDailyBillDetail = CFHomeBillBean.DailyBillDetail()
            if (billType == 1) {//判断账单类型
                // The new day's totals start from DailyBillDetail's own default amount strings,
                // which must also be numeric for BigDecimal.
                val addNumber = BigDecimal(mDailyBillDetail.incomeAmount)
                    .add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()))
                    .toString()
                mDailyBillDetail.incomeAmount = addNumber
            } else {
                val addNumber = BigDecimal(mDailyBillDetail.expenditureAmount)
                    .add(BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()))
                    .toString()
                mDailyBillDetail.expenditureAmount = addNumber
            }

            mDailyBillDetail.billDate = formatDate
            mDailyBillDetail.weekFlag = weekDay.toString()
            // The new day's id is one more than the highest day id in the month, counted before it
            // is inserted, so it stays unique after deletions.
            mDailyBillDetail.id = (curDailyBillDetailList.maxOfOrNull { d -> d.id } ?: 0L) + 1
            var curUserAccountBookList = mDailyBillDetail.userAccountBooks
            if (mDailyBillDetail.userAccountBooks == null) {
                curUserAccountBookList = mutableListOf()
            }
            val mUserAccountBook = CFHomeBillBean.DailyBillDetail.UserAccountBook()
            mUserAccountBook.let { ub ->
                ub.remarks = findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                ub.billType = billType
                ub.billName = billName!!
                if (billType == 1) {
                    ub.billTypeName = "收入"
                } else {
                    ub.billTypeName = "支出"
                }
                ub.billDate = billOldDate!!
                // The id is the size of that list plus one; on a freshly created, empty list this
                // gives 1.
                ub.id = curUserAccountBookList!!.size.toLong() + 1
                ub.dailyBillId = mDailyBillDetail.id
                ub.billAmount = findViewById<TextView>(R.id.tv_amount).text.toString()
                billId = ub.id
                dailyBillId = ub.dailyBillId
            }

            curUserAccountBookList!!.add(mUserAccountBook)
            mDailyBillDetail.userAccountBooks = curUserAccountBookList

            // Keeps days newest first. Days dated after the new one are skipped, and the new day
            // goes in before the first day that is not later than it. Example: with days 20, 15
            // and 3 of the month, a bill for day 10 passes 20 and 15 and is inserted at index 2,
            // giving 20, 15, 10, 3.
            if (curDailyBillDetailList.size > 0) {
                var index = 0
                var inserted = false
                for (it in curDailyBillDetailList) {

                    // Each existing day's date is read from its first bill, so every day entry in
                    // the list must hold at least one bill with a yyyy-MM-dd date for
                    // compareDate1.
                    if (!this@CFAppendBillActivity.compareDate1(
                            billOldDate!!,
                            it.userAccountBooks!![0].billDate
                        )
                    ) {
                        curDailyBillDetailList.add(index, mDailyBillDetail)
                        inserted = true
                        break
                    }
                    index += 1
                }
                // Older than every existing day: append at the end
                if (!inserted) {
                    curDailyBillDetailList.add(index, mDailyBillDetail)
                }

            } else {
                curDailyBillDetailList.add(mDailyBillDetail)
            }
            bean.dailyBillDetailList = curDailyBillDetailList
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.ac_add_bill
    }
}
