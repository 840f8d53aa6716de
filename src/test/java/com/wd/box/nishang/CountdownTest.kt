/*
 * Drives the countdown list and editor screens under Robolectric, seeding CountdownDao directly
 * and checking both the rendered rows and what the DAO holds afterwards. Helpers build beans
 * relative to today, open the list, reach rows by adapter position, swipe a row open to press its
 * actions, and follow the editor intent the list started. Every UI step is followed by idle, which
 * advances the main looper so posted work, dialogs and the header ticker run before the
 * assertions. Tests that change the store after the list is open call pause then resume so the
 * list shows the new data.
 */
package com.wd.box.nishang

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.shawnlin.numberpicker.NumberPicker
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.ui.countdown.AddCountdownActivity
import com.wd.box.nishang.ui.countdown.CountdownActivity
import com.wd.box.nishang.ui.countdown.bean.CountdownBean
import com.wd.box.nishang.ui.countdown.dao.CountdownDao
import com.wd.box.nishang.ui.countdown.view.WheelView
import com.wd.box.nishang.util.SharedPrefs
import com.wd.box.nishang.utils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

class CountdownTest : AppTest() {

    /**
     * Advances the main looper's clock by ms milliseconds, 600 by default, and runs every task due
     * in that window; the header test uses a longer span so its countdown text has time to change.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** a countdown [days] days from today */
    private fun bean(id: Int, title: String, days: Int, incident: String) = CountdownBean().apply {
        // Calendar.getInstance is the current moment, so adding days keeps today's time of day;
        // only the date parts are copied into the bean.
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
        this.id = id; this.title = title; this.incident = incident
        // Calendar months are zero-based, so one is added to keep months 1 to 12: a January date
        // is stored as month 1, not 0.
        year = c.get(Calendar.YEAR); month = c.get(Calendar.MONTH) + 1; day = c.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * CountdownDao.update is used for inserting as well, so each bean lands in the store under the
     * id it was given.
     */
    private fun store(vararg beans: CountdownBean) = beans.forEach { CountdownDao.update(it) }

    /**
     * Titles come back in stored order, which the pin, edit and delete tests use to check
     * ordering.
     */
    private fun titles() = CountdownDao.loadAll().map { it.title }

    /**
     * setup runs the lifecycle through resume and the first layout; the idle afterwards lets work
     * the list posts on opening finish.
     */
    private fun openList() = Robolectric.buildActivity(CountdownActivity::class.java).setup().also { idle() }

    /**
     * The row must already be laid out; the !! makes a missing holder fail the test at this point
     * instead of later.
     */
    private fun row(a: Activity, i: Int) = a.findViewById<RecyclerView>(R.id.rv_countdown).findViewHolderForAdapterPosition(i)!!.itemView

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** swipes row [i] open and taps its action [id] */
    private fun action(a: Activity, i: Int, id: Int) {
        (row(a, i) as SwipeRevealLayout).open(false)
        // The click comes right after open(false), which reveals the action views without
        // animation, so no looper time is needed before clicking.
        row(a, i).findViewById<View>(id).performClick()
        idle()
    }

    /** follows the started editor screen */
    private fun editor(from: Activity) =
        Robolectric.buildActivity(AddCountdownActivity::class.java, shadowOf(from).nextStartedActivity).setup().get().also { idle() }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Opens the picker from tv_date, sets year, month and day on its three NumberPickers and
     * confirms; months are 1-based here, since picking month 3 shows as .3. in tv_date.
     */
    private fun pickDate(a: Activity, y: Int, m: Int, d: Int) {
        click(a, R.id.tv_date)
        // getLatestDialog is the dialog shown most recently, so it must be read after the click
        // that opens the picker.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.set_year).value = y
        dialog.findViewById<NumberPicker>(R.id.set_month).value = m
        dialog.findViewById<NumberPicker>(R.id.set_day).value = d
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        idle()
    }

    @Test
    fun listShowsDaysDateAndTypeColour_emptyViewWhenNone() {
        val controller = openList()
        val a = controller.get()
        // Before anything is stored, ll_empty is shown and the countdown area is hidden.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_countdown).visibility)

        val past = bean(1, "生日会", -3, "生日")
        store(past, bean(2, "国庆", 5, "节日"))
        // The beans are written after the screen opened, so a pause/resume cycle is needed before
        // the rows show them.
        controller.pause().resume()
        idle()
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals("生日会", text(row(a, 0), R.id.tv_title))
        // Three days in the past still reads as 3, the unsigned gap, in the same format as future
        // rows.
        assertEquals("3天", text(row(a, 0), R.id.tv_days))
        assertEquals("${past.year}.${past.month}.${past.day}", text(row(a, 0), R.id.tv_date))
        // Each incident type has its own colour, checked here on the days text of one row and the
        // title of another.
        assertEquals(Color.parseColor("#168ECD"), row(a, 0).findViewById<TextView>(R.id.tv_days).currentTextColor)
        assertEquals("5天", text(row(a, 1), R.id.tv_days))
        assertEquals(Color.parseColor("#07BEB7"), row(a, 1).findViewById<TextView>(R.id.tv_title).currentTextColor)
    }

    @Test
    fun headerShowsNearestFutureCountdownAndTicks_emptyWhenAllPassed() {
        val near = bean(3, "近", 10, "纪念日")
        // Of these four, the one 10 days out is the nearest strictly future countdown: the one for
        // today (0) and the one a day ago are skipped, and 30 days is further.
        store(bean(1, "远", 30, "事件"), bean(2, "过去", -1, "工作"), near, bean(4, "今天", 0, "事件"))
        val controller = openList()
        val a = controller.get()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_countdown_date).visibility)
        assertEquals("${near.year}.${near.month}.${near.day}  " + DateUtils.formatDate(near.year, near.month, near.day),
            a.findViewById<TextView>(R.id.tv_countdown_date).text.toString())
        val time = a.findViewById<TextView>(R.id.tv_countdown_time)
        val first = time.text.toString()
        // The bean keeps only a date, and less than 10 full days remain from now to that date, so
        // the text starts with 9.
        assertTrue(first, first.startsWith("9天"))
        idle(2000)
        assertNotEquals(first, time.text.toString())

        // Delete needs only the id; removing 1, 3 and 4 leaves just the past countdown, so the
        // header has nothing future and shows ll_countdown_empty while the list section stays
        // visible.
        listOf(1, 3, 4).forEach { id -> CountdownDao.delete(CountdownBean().apply { this.id = id }) }
        controller.pause().resume()
        idle()
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_countdown_date).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_countdown_empty).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_countdown).visibility)
    }

    @Test
    fun headerSortsManyCountdownsSharingDates() {
        val days = "11021211111100120022212221202110"
        // Each digit d becomes a countdown d + 1 days ahead, giving 32 countdowns spread over 1 to
        // 3 days with many on the same date; the nearest is tomorrow, under one full day away, so
        // the header reads 0.
        store(*days.mapIndexed { i, d -> bean(i + 1, "$i", d - '0' + 1, "事件") }.toTypedArray())
        val a = openList().get()
        assertTrue(a.findViewById<TextView>(R.id.tv_countdown_time).text.startsWith("0天"))
    }

    @Test
    fun addAfterAProcessRestartStillSaves() {
        // Clearing the static countdownBean reproduces state lost to a process restart; the editor
        // must still save a new entry without it.
        AddCountdownActivity.countdownBean = null
        val a = Robolectric.buildActivity(AddCountdownActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.edt_title).setText("毕业")
        pickDate(a, 2031, 3, 4)
        click(a, R.id.iv_save)
        assertTrue(a.isFinishing)
        assertEquals("毕业", CountdownDao.loadAll().single().title)
    }

    @Test
    fun addRefusesMissingTitleOrDateThenSavesPickedDateAndType() {
        val list = openList().get()
        click(list, R.id.iv_add)
        val a = editor(list)
        assertEquals("新建事件", a.findViewById<TextView>(R.id.tv_title).text.toString())
        // Save is tried empty, then with a title only; each refusal leaves its own toast and
        // stores nothing.
        click(a, R.id.iv_save)
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.edt_title).setText("毕业")
        click(a, R.id.iv_save)
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast())

        pickDate(a, 2031, 3, 4)
        assertEquals("2031.3.4", a.findViewById<TextView>(R.id.tv_date).text.toString())
        click(a, R.id.tv_incident)
        val types = ShadowDialog.getLatestDialog()
        val wheel = types.findViewById<WheelView>(R.id.scroll_incident_select)
        wheel.setSelection(2)
        // dispatchSelected is called after setSelection so the wheel's chosen item is reported
        // before tv_select_sure confirms it.
        WheelView.dispatchSelected(wheel)
        types.findViewById<View>(R.id.tv_select_sure).performClick()
        idle()
        assertEquals("纪念日", a.findViewById<TextView>(R.id.tv_incident).text.toString())
        click(a, R.id.iv_save)
        assertTrue(a.isFinishing)
        val saved = CountdownDao.loadAll().single()
        // In an empty store the first saved entry gets id 1.
        assertEquals(listOf(1, 2031, 3, 4), listOf(saved.id, saved.year, saved.month, saved.day))
        assertEquals("毕业" to "纪念日", saved.title to saved.incident)
    }

    @Test
    fun editFillsTheFormAndReplacesTheCountdown() {
        val old = bean(2, "开会", 7, "工作")
        store(bean(1, "春节", 40, "节日"), old)
        val list = openList().get()
        // Row 1 is the second stored bean, so the editor opens filled with its title, date and
        // type under the detail title.
        action(list, 1, R.id.tv_edit)
        val a = editor(list)
        assertEquals("事件详情", a.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("开会", a.findViewById<EditText>(R.id.edt_title).text.toString())
        assertEquals("${old.year}.${old.month}.${old.day}", a.findViewById<TextView>(R.id.tv_date).text.toString())
        assertEquals("工作", a.findViewById<TextView>(R.id.tv_incident).text.toString())
        a.findViewById<EditText>(R.id.edt_title).setText("周会")
        pickDate(a, 2030, 2, 3)
        click(a, R.id.iv_save)
        // Saving an edit replaces the entry in place: id 2 and its second position stay, while the
        // title and date change.
        assertEquals(listOf("春节", "周会"), titles())
        assertEquals(listOf(2, 2030, 2, 3), CountdownDao.loadAll()[1].let { listOf(it.id, it.year, it.month, it.day) })
    }

    @Test
    fun newIdAfterAnEditNeverOverwritesAnotherCountdown() {
        store(bean(1, "一", 3, "事件"), bean(2, "二", 4, "事件"), bean(3, "三", 5, "事件"))
        // The stored id counter is set to 3 to match the three seeded ids; after an edit is saved,
        // the next new entry must get 4 and not reuse an existing id.
        SharedPrefs.putInt("countdown_id", 3)
        val list = openList().get()
        action(list, 0, R.id.tv_edit)
        click(editor(list), R.id.iv_save)
        click(list, R.id.iv_add)
        val a = editor(list)
        a.findViewById<EditText>(R.id.edt_title).setText("四")
        pickDate(a, 2030, 1, 1)
        click(a, R.id.iv_save)
        assertEquals(listOf(1, 2, 3, 4), CountdownDao.loadAll().map { it.id })
        assertEquals(listOf("一", "二", "三", "四"), titles())
    }

    @Test
    fun pinMovesTheRowToTheTopAndClosesIt() {
        store(bean(1, "甲", 3, "事件"), bean(2, "乙", 4, "生日"), bean(3, "丙", 5, "工作"))
        val a = openList().get()
        // Pinning the third row moves it to index 0 in both store and list, keeps the rest in
        // order, and leaves the moved row closed.
        action(a, 2, R.id.tv_top)
        assertEquals(listOf("丙", "甲", "乙"), titles())
        assertEquals("丙", text(row(a, 0), R.id.tv_title))
        assertFalse((row(a, 0) as SwipeRevealLayout).isOpened)
    }

    @Test
    fun deleteAsksFirstThenRemovesFromListAndStore() {
        store(bean(1, "甲", 3, "事件"), bean(2, "乙", 4, "生日"))
        val a = openList().get()
        action(a, 0, R.id.tv_delete)
        // Cancelling the confirm dialog keeps both entries; only the confirm on the second attempt
        // deletes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        assertEquals(listOf("甲", "乙"), titles())
        action(a, 0, R.id.tv_delete)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("乙"), titles())
        // The adapter count and first row show the removal without reopening the screen.
        assertEquals(1, a.findViewById<RecyclerView>(R.id.rv_countdown).adapter!!.itemCount)
        assertEquals("乙", text(row(a, 0), R.id.tv_title))
    }

    @Test
    fun dateUtilsCountsTimeAndDaysAndNamesTheWeekday() {
        // Builds the unpadded year-month-day string DateUtils parses, for a date days from today.
        fun date(days: Int) = bean(0, "", days, "").let { "${it.year}-${it.month}-${it.day}" }
        val ms = DateUtils.toMillis(date(2))
        // From now to the start of the day after tomorrow is more than one and less than two days,
        // that is between 86,400,000 and 172,800,000 ms.
        assertTrue(ms in 86_400_000L..172_800_000L)
        assertTrue(DateUtils.toMillis(date(0)) <= 0)
        assertTrue(DateUtils.toMillis(date(-1)) < 0)
        // daysUntil returns signed whole calendar days and stays exact over spans longer than a
        // year in either direction.
        assertEquals(0, DateUtils.daysUntil(date(0)))
        assertEquals(2, DateUtils.daysUntil(date(2)))
        assertEquals(-3, DateUtils.daysUntil(date(-3)))
        assertEquals(400, DateUtils.daysUntil(date(400)))
        assertEquals(-731, DateUtils.daysUntil(date(-731)))
        assertEquals("星期一", DateUtils.formatDate(2024, 1, 1))
        assertEquals("星期日", DateUtils.formatDate(2030, 2, 3))
    }
}
