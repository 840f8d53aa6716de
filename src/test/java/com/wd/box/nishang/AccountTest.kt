/*
 * Robolectric tests that drive the bookkeeping screens end to end. Bills are typed on
 * CFAppendBillActivity's keypad and date picker, kept by BillStorage, listed by CFAccountActivity
 * and opened in CFBillDetailsActivity. Helpers hide the plumbing: press maps characters to keypad
 * views, pick sets the picker wheels and addBill runs a whole entry. Robolectric only records
 * started activities, so openRow and edit build the next screen from the recorded intent and pass
 * its result back by hand. The main looper is advanced after clicks so that posted work runs
 * before assertions.
 */
package com.wd.box.nishang

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shawnlin.numberpicker.NumberPicker
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.ui.account.CFAccountActivity
import com.wd.box.nishang.ui.account.CFAppendBillActivity
import com.wd.box.nishang.ui.account.CFBillDetailsActivity
import com.wd.box.nishang.ui.account.bean.CFLocalBillInfo
import lib.base.core.common.module.bill.storage.BillStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

class AccountTest : AppTest() {

    /**
     * Advances the paused main looper by 600 ms by default; tests that wait on the refresh and
     * load-more animations pass 3000.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** "yyyy-MM" of this month moved by [by] months */
    private fun month(by: Int = 0) = SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().apply { add(Calendar.MONTH, by) }.time)
    /**
     * now is fixed when the test instance is created. substring(5) skips the four year digits and
     * the dash of "yyyy-MM", so mm is the two-digit month used in day headers such as "${mm}月01日".
     */
    private val now = month()
    private val mm = now.substring(5)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Idles after performClick so that the screen's response is in place before the next
     * assertion.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Indexed by digit value, so digits[c - '0'] is the key for character c.
     */
    private val digits = listOf(R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9)

    /** presses the keypad: digits, '.', '+', '-', '<' (backspace), '=' (the finish key, "=" or "完成") */
    private fun Activity.press(keys: String): String {
        for (c in keys) findViewById<View>(when (c) {
            '.' -> R.id.tv_dot
            '+' -> R.id.tv_plus
            '-' -> R.id.tv_minus
            '<' -> R.id.rl_clear
            '=' -> R.id.tv_finish
            else -> digits[c - '0']
        }).performClick()
        // Idles once after all keys and then reads the amount display; for example, "5-8=" ends as
        // "-3.00".
        idle()
        return text(R.id.tv_amount)
    }

    /** sets the wheels of the open picker dialog and confirms */
    private fun pick(date: String) {
        // Uses the most recent dialog, so pick must follow the click that opened a picker. The
        // date parts map in order to the year, month and day wheels, so a "yyyy-MM" string sets
        // only year and month.
        val dialog = ShadowDialog.getLatestDialog()
        date.split("-").map { it.toInt() }.forEachIndexed { i, v ->
            dialog.findViewById<NumberPicker>(listOf(R.id.np_year, R.id.np_month, R.id.np_day)[i]).value = v
        }
        dialog.findViewById<View>(R.id.tv_picker_submit).performClick()
        idle()
    }

    /**
     * Opens a fresh add screen with the default intent, then picks the income tab if asked, the
     * category id, the date, the remarks and the keys, in that order. The screen finishing is the
     * sign that the bill was accepted.
     */
    private fun addBill(date: String, category: Int, keys: String, income: Boolean = false, remarks: String = "") {
        val add = Robolectric.buildActivity(CFAppendBillActivity::class.java).setup().get()
        if (income) add.click(R.id.ll_income)
        add.click(category)
        add.click(R.id.tv_time)
        pick(date)
        add.findViewById<EditText>(R.id.et_remarks).setText(remarks)
        add.press(keys)
        assertTrue(add.isFinishing)
    }

    /**
     * A new month view, idled so that its loading has finished before any assertion.
     */
    private fun book() = Robolectric.buildActivity(CFAccountActivity::class.java).setup().get().also { idle() }

    /**
     * Flattens the list into labels: a day row gives its date header and a bill row gives its
     * name. The !! fails the test on a row that has neither.
     */
    private fun CFAccountActivity.rows() = dataList.map { it.dailyBillDetail?.billDate ?: it.userAccountBook!!.billName }

    /**
     * Reads the stored month list under the key billInfoList; the !! fails the test when nothing
     * is stored.
     */
    private fun store() = BillStorage.getInstance().getList<CFLocalBillInfo>("billInfoList")!!

    /**
     * The single stored month with the given "yyyy-MM" date; single fails on none or on
     * duplicates, so this also checks that each month is stored once.
     */
    private fun stored(date: String) = store().single { it.date == date }.jzHomeBillBean

    /**
     * Positions count day-header rows too, so position 1 is the first bill under the newest day.
     * The request code must be 100, which the details screen and edit also use.
     */
    private fun openRow(book: CFAccountActivity, position: Int): CFBillDetailsActivity {
        val list = book.findViewById<RecyclerView>(R.id.rv_month_bill)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ll_bill_details).performClick()
        idle()
        val started = shadowOf(book).nextStartedActivityForResult
        assertEquals(100, started.requestCode)
        return Robolectric.buildActivity(CFBillDetailsActivity::class.java, started.intent).setup().get()
    }

    /** edits the bill shown on [details]: [date] if given, then [keys]; hands the result back */
    private fun edit(details: CFBillDetailsActivity, keys: String, date: String? = null) {
        // The editor is built from the intent that the details screen recorded. Its result code
        // and intent are then fed back to the details screen under request code 100.
        details.click(R.id.tv_editor)
        val started = shadowOf(details).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(CFAppendBillActivity::class.java, started.intent).setup().get()
        if (date != null) {
            editor.click(R.id.tv_time)
            pick(date)
        }
        editor.press(keys)
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        shadowOf(details).callOnActivityResult(100, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    @Test
    fun monthViewShowsTotalsDayHeadersAndBills() {
        val empty = book()
        assertEquals(listOf("0", "0"), listOf(empty.text(R.id.tv_income), empty.text(R.id.tv_expend)))
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.ll_month_no_bill).visibility)

        addBill("$now-01", R.id.rb_cy, "12.5=")
        addBill("$now-01", R.id.rb_gongz, "100=", income = true)
        addBill("$now-02", R.id.rb_jt, "8=")
        val book = book()
        assertEquals("100", book.text(R.id.tv_income))
        assertEquals("20.5", book.text(R.id.tv_expend))
        assertEquals(listOf("${mm}月02日", "交通", "${mm}月01日", "餐饮", "工资"), book.rows())
        assertEquals(View.GONE, book.findViewById<View>(R.id.ll_month_no_bill).visibility)
    }

    @Test
    fun pullsAndMonthPickerSwitchMonths() {
        addBill("${month(-1)}-10", R.id.rb_cy, "1=")
        addBill("${month(1)}-10", R.id.rb_jt, "2=")
        val book = book()
        val refresh = book.findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.autoRefresh()
        idle(3000)
        assertEquals(month(1).substring(5), book.text(R.id.tv_month))
        assertEquals("2", book.text(R.id.tv_expend))
        // the slide-in re-enables pulling when it ends; the host draws no frames, so end it here
        book.findViewById<View>(R.id.rv_month_bill).animation
            .getTransformation(AnimationUtils.currentAnimationTimeMillis() + 1000, Transformation())
        idle()
        refresh.autoLoadMore()
        idle(3000)
        assertEquals(month(-1).substring(5), book.text(R.id.tv_month))
        assertEquals(listOf("餐饮"), book.rows().drop(1))

        // The month picker jumps straight to a month; pick gets a two-part string here, so only
        // the year and month wheels change.
        book.click(R.id.ll_month_choose)
        pick(month(1))
        assertEquals(month(1).split("-"), listOf(book.text(R.id.tv_year), book.text(R.id.tv_month)))
        assertEquals(listOf("交通"), book.rows().drop(1))
    }

    @Test
    fun addBillRefusesZeroAndNegativeAndShowsTheBillOnReturn() {
        val book = book()
        book.click(R.id.iv_append_bill)
        val started = shadowOf(book).nextStartedActivityForResult
        val add = Robolectric.buildActivity(CFAppendBillActivity::class.java, started.intent).setup().get()
        add.click(R.id.ll_income)
        add.click(R.id.rb_income_lj)
        add.press("=")
        assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
        assertEquals("-3.00", add.press("5-8="))
        ShadowToast.reset()
        add.press("=")
        assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)

        // The field drops the characters after 红包, as the next assertion shows.
        add.findViewById<EditText>(R.id.et_remarks).setText("红包\uD83D\uDE00")
        assertEquals("红包", add.text(R.id.et_remarks))
        // Five backspaces remove the five characters of "-3.00" before 66 is entered.
        add.press("<<<<<66=")
        assertTrue(add.isFinishing)
        // The month view reloads on this result even though it is RESULT_CANCELED.
        shadowOf(book).callOnActivityResult(100, Activity.RESULT_CANCELED, null)
        assertEquals("66", book.text(R.id.tv_income))
        // dataList[0] is the day header, so index 1 is the only bill.
        val bill = book.dataList[1].userAccountBook!!
        assertEquals(listOf("礼金", "收入", "66", "红包"), listOf(bill.billName, bill.billTypeName, bill.billAmount, bill.remarks))
    }

    @Test
    fun detailsShowTypeColourAmountDateAndRemarks() {
        addBill("$now-03", R.id.rb_expend_lj, "20=", remarks = "婚礼")
        val details = openRow(book(), 1)
        assertEquals(listOf("支出", "礼金", "20", "$now-03", "婚礼"),
            listOf(R.id.tv_type_name, R.id.tv_bill_name, R.id.tv_amount, R.id.tv_time, R.id.tv_remarks).map { details.text(it) })
        assertEquals(details.getColor(R.color.color_FFA81E),
            (details.findViewById<View>(R.id.rl_title).background as ColorDrawable).color)
    }

    @Test
    fun editKeepsTotalsInPlaceOrMovesTheBillToItsNewDate() {
        addBill("$now-04", R.id.rb_cy, "10=")
        addBill("$now-04", R.id.rb_ls, "5=")
        val details = openRow(book(), 1)
        assertEquals("餐饮", details.text(R.id.tv_bill_name))
        edit(details, "20=")
        assertEquals("20", details.text(R.id.tv_amount))
        assertEquals(listOf("25", "25"), stored(now).let { listOf(it.totalExpenditureAmount, it.dailyBillDetailList!![0].expenditureAmount) })

        val earlier = "${month(-1)}-06"
        edit(details, "=", earlier)
        assertEquals(earlier, details.text(R.id.tv_time))
        assertEquals("5", stored(now).totalExpenditureAmount)
        val moved = stored(month(-1))
        assertEquals("20", moved.totalExpenditureAmount)
        assertEquals("餐饮", moved.dailyBillDetailList!!.single().userAccountBooks!!.single().billName)
    }

    @Test
    fun deleteFromDetailsAlsoAfterAnEditThatMovedTheBill() {
        addBill("$now-05", R.id.rb_cy, "7=")
        addBill("$now-06", R.id.rb_jt, "3=")
        val details = openRow(book(), 3)
        edit(details, "=", "$now-07")
        details.click(R.id.tv_delete)
        // The confirm button inside the dialog also has the id tv_delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete).performClick()
        idle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(details.isFinishing)
        val left = stored(now)
        assertEquals("3", left.totalExpenditureAmount)
        assertEquals(listOf("${mm}月06日"), left.dailyBillDetailList!!.map { it.billDate })
    }

    @Test
    fun swipeDeleteRemovesOneBillOrAWholeDay() {
        addBill("$now-01", R.id.rb_cy, "2.5=")
        addBill("$now-01", R.id.rb_ls, "1=")
        addBill("$now-02", R.id.rb_lc, "3=", income = true)
        val book = book()
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // the row's swipe menu button "删除"
        fun swipeDelete(position: Int) {
            val row = book.findViewById<RecyclerView>(R.id.rv_month_bill).findViewHolderForAdapterPosition(position)!!.itemView
            val menu = all(row).first { it is TextView && it.text.toString() == "删除" }
            // Clicks the first clickable view found from the label upward through its parents.
            generateSequence(menu) { it.parent as? View }.first { it.isClickable }.performClick()
            idle()
        }
        assertEquals(listOf("${mm}月02日", "理财", "${mm}月01日", "餐饮", "零食"), book.rows())
        // Position 3 is the 2.5 bill, leaving a 1.0 expense. The day header then sits at position
        // 2, and deleting it removes the day with its remaining bill.
        swipeDelete(3)
        assertEquals(listOf("${mm}月02日", "理财", "${mm}月01日", "零食"), book.rows())
        assertEquals("1.0", book.text(R.id.tv_expend))
        swipeDelete(2)
        assertEquals(listOf("${mm}月02日", "理财"), book.rows())
        // "0.0" left after the deletions shows as "0"
        assertEquals(listOf("3", "0"), listOf(book.text(R.id.tv_income), book.text(R.id.tv_expend)))
        // The stored month also loses the emptied day.
        assertEquals(listOf("${mm}月02日"), stored(now).dailyBillDetailList!!.map { it.billDate })
    }

    @Test
    fun keypadLimitsDigitsDecimalsAndLeadingZeros() {
        val add = Robolectric.buildActivity(CFAppendBillActivity::class.java).setup().get()
        assertEquals("0", add.press("00"))
        assertEquals("12345678", add.press("123456789"))
        assertEquals("0", add.press("<<<<<<<<"))
        assertEquals("0.", add.press("."))
        assertEquals("0.12", add.press(".123"))
        assertEquals("5+0", add.press("<<<<5+00"))
        assertEquals("5+7.25", add.press("7..257"))
        assertEquals("12.25+0.", add.press("++."))
    }

    @Test
    fun operatorsSwapAndEvaluateWithTwoDecimals() {
        val add = Robolectric.buildActivity(CFAppendBillActivity::class.java).setup().get()
        assertEquals("9-", add.press("9+-"))
        assertEquals("9+", add.press("+"))
        assertEquals("=", add.text(R.id.tv_finish))
        assertEquals("12.00+", add.press("3+"))
        assertEquals("12.10", add.press("0.1="))
        assertEquals("完成", add.text(R.id.tv_finish))
        assertEquals("-7.90", add.press("-20="))
        assertEquals("-12.90", add.press("-5="))
        assertEquals("-9.90", add.press("+3="))
        // deleting the pending operator puts the finish key back to "完成"
        assertEquals("-9.90", add.press("+<"))
        assertEquals("完成", add.text(R.id.tv_finish))
        // Six backspaces clear "-9.90", and 0.1+0.2 then shows as 0.30.
        assertEquals("0.30", add.press("<<<<<<0.1+0.2="))
        // switching the tab drops the pending expression with the amount, so the next amount is not evaluated away
        add.press("+")
        add.click(R.id.ll_income)
        assertEquals("100", add.press("100="))
    }

    @Test
    fun storeKeepsMonthsAscendingAndDaysNewestFirst() {
        addBill("2025-12-10", R.id.rb_cy, "1=")
        addBill("2025-10-05", R.id.rb_cy, "1=")
        addBill("2026-01-03", R.id.rb_cy, "1=")
        addBill("2025-12-20", R.id.rb_cy, "1=")
        addBill("2025-12-15", R.id.rb_cy, "1=")
        assertEquals(listOf("2025-10", "2025-12", "2026-01"), store().map { it.date })
        assertEquals(listOf("12月20日", "12月15日", "12月10日"), stored("2025-12").dailyBillDetailList!!.map { it.billDate })
    }
}
