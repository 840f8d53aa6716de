/*
 * Covers the decision wheel flow: TurntableActivity with its title and six options, spins that
 * record into TurntableData.historicalDecisions, the history screen, and the liked activities
 * shared by SunnyActivitiesActivity and its details screen. Stored values go through SharedPrefs,
 * DecidingStore, HistoricalDecisionsRepository and SunnyActivitiesRepository. Each test reads them
 * back either on a freshly built screen or straight from those stores. The helpers click and then
 * idle the main looper, and they read view text in layout order by flattening the view tree, so
 * tests can compare whole lists of visible strings.
 */
package com.wd.box.nishang

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.lib.common.data.turntable.store.DecidingStore
import base.common.utils.utils.data.sunny.repository.SunnyActivitiesRepository
import com.wd.box.nishang.decision.data.HistoricalDecisionsRepository
import com.wd.box.nishang.decision.data.RotateCallback
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.ui.turntable.HistoricalDecisionsActivity
import com.wd.box.nishang.ui.turntable.SunnyActivitiesActivity
import com.wd.box.nishang.ui.turntable.SunnyActivitiesDetailsActivity
import com.wd.box.nishang.ui.turntable.TurntableActivity
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisions
import com.wd.box.nishang.ui.turntable.data.TurntableData
import com.wd.box.nishang.ui.turntable.view.WheelSurfView
import com.wd.box.nishang.util.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

class TurntableTest : AppTest() {

    /**
     * The six options the wheel offers when none are stored, in dialog order.
     */
    private val defaults = listOf("徒步登山", "露营", "KTV", "烧烤", "看海", "看电影")
    /**
     * The six option boxes of the edit dialog, matched by index to defaults.
     */
    private val optionIds = listOf(
        R.id.et_modify_deciding_one, R.id.et_modify_deciding_two, R.id.et_modify_deciding_three,
        R.id.et_modify_deciding_four, R.id.et_modify_deciding_five, R.id.et_modify_deciding_six
    )

    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Builds a fresh screen, so it reads whatever is stored at that moment, then lets start-up
     * work run.
     */
    private fun turntable() = Robolectric.buildActivity(TurntableActivity::class.java).setup().get().also { idle() }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick().also { idle() }

    private fun dialog() = ShadowDialog.getLatestDialog()

    private fun optionsInDialog() = optionIds.map { dialog().findViewById<EditText>(it).text.toString() }

    /**
     * Uses the same form as the stored dates: year-month-day without zero padding, with Calendar's
     * zero-based month shifted by one, so 9 February 2024 gives 2024-2-9.
     */
    private fun today() = Calendar.getInstance().let { "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH) + 1}-${it.get(Calendar.DAY_OF_MONTH)}" }

    /** Visible texts of the views with that id, in screen order. */
    private fun texts(root: View, id: Int): List<String> = views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Pre-order walk: a view, then each child subtree in child-index order, which is the order
     * rows appear on screen.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /**
     * The extra 1500 ms on top of click's 600 ms lets the spin end and its result be recorded.
     */
    private fun spin(a: Activity) = click(a, R.id.tv_turntable_start_deciding).also { idle(1500) }

    @Test
    fun wheelShowsTheStoredTitleAndOptionsElseTheDefaults() {
        val first = turntable()
        assertEquals("晴天做什么", first.findViewById<TextView>(R.id.tv_turntable_activity).text.toString())
        // Tapping the wheel opens the options dialog filled with the current options.
        click(first, R.id.wheel_sv_turntable)
        assertEquals(defaults, optionsInDialog())

        // Stores a title and six options directly, then checks that a new screen shows them
        // instead of the defaults.
        SharedPrefs.putString("xwtq_decision_title", "周末做什么")
        DecidingStore.saveDecidings(arrayOf("a", "b", "c", "d", "e", "f"))
        val again = turntable()
        assertEquals("周末做什么", again.findViewById<TextView>(R.id.tv_turntable_activity).text.toString())
        click(again, R.id.wheel_sv_turntable)
        assertEquals(listOf("a", "b", "c", "d", "e", "f"), optionsInDialog())
        // The dialog is closed unchanged before spinning.
        dialog().dismiss()
        spin(again)
        // single also proves that the spin wrote exactly one record.
        assertTrue(TurntableData.historicalDecisions.single().content in listOf("a", "b", "c", "d", "e", "f"))
    }

    @Test
    fun spinSavesTheChosenOptionWithDateAndTime() {
        val screen = turntable()
        // The hour is read before spinning, and the check below allows it to roll over during the
        // test: a start at 23 accepts 23 or 0.
        val before = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        spin(screen)
        // Two spins give two records, each with the default title and one of the default options.
        spin(screen)
        val records = TurntableData.historicalDecisions
        assertEquals(2, records.size)
        records.forEach {
            assertEquals("晴天做什么", it.title)
            assertTrue(it.content in defaults)
            assertEquals(today(), it.date)
            assertTrue(it.hour == before || it.hour == (before + 1) % 24)
        }
    }

    @Test
    fun wheelStopsWithTheReportedSectionUnderThePointer() {
        // The wheel is built on its own with six sections labelled a to f, so rotateTo targets can
        // be checked apart from the activity's own wheel.
        val wheel = WheelSurfView(turntable(), null)
        wheel.setConfig(WheelSurfView.Builder().setTexts(arrayOf("a", "b", "c", "d", "e", "f")).setSectionCount(6).build())
        val events = ArrayList<String>()
        wheel.setRotateListener(object : RotateCallback.OnRotateListener {
            override fun rotateEdit(position: Int) { events.add("edit $position") }
            override fun onRotateEnd(position: Int, des: String) { events.add("end $position $des") }
            override fun onRotateCancel(view: ImageView?) {}
            override fun onAnimationUpdate(animation: ValueAnimator?) {}
        })
        // Positions are 1-based: rotateTo(4) ends on d, the fourth text, while 1 and 6 reach the
        // first and last; 4 twice shows that a repeated target still lands.
        for (p in listOf(4, 4, 1, 6, 2)) {
            wheel.rotateTo(p)
            wheel.rotateTo(3) // ignored while the wheel turns
            // 2000 ms lets the turn finish, so onRotateEnd fires before the click.
            idle(2000)
            // A click on the stopped wheel reports rotateEdit with the section it stopped on.
            wheel.performClick()
        }
        // Expected pairs run end 4 d, then edit 4, where it[0] is the leading digit; no event ever
        // names 3, so every second call was dropped.
        assertEquals(listOf("4 d", "4 d", "1 a", "6 f", "2 b").flatMap { listOf("end $it", "edit ${it[0]}") }, events)
    }

    @Test
    fun titleIsSavedAndConfirmIsOffWhileEmpty() {
        val screen = turntable()
        click(screen, R.id.tv_turntable_activity_edit)
        val title = dialog().findViewById<EditText>(R.id.et_modify_title_content)
        val confirm = dialog().findViewById<View>(R.id.tv_modify_title_determine)
        assertEquals("晴天做什么", title.text.toString())
        // An empty title disables confirm, and any text turns it back on.
        title.setText("")
        assertFalse(confirm.isEnabled)
        title.setText("周末去哪")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        idle()
        assertFalse(dialog().isShowing)
        assertEquals("周末去哪", screen.findViewById<TextView>(R.id.tv_turntable_activity).text.toString())
        // A new screen shows the same title, so it was stored and not only shown.
        assertEquals("周末去哪", turntable().findViewById<TextView>(R.id.tv_turntable_activity).text.toString())
    }

    @Test
    fun optionsAreSavedAndRedrawnAndConfirmIsOffWhileAnyIsEmpty() {
        val screen = turntable()
        click(screen, R.id.wheel_sv_turntable)
        val confirm = dialog().findViewById<View>(R.id.tv_modify_deciding_determine)
        // Each box is emptied and restored in turn: any single empty box disables confirm, and it
        // comes back once all six have text.
        for (id in optionIds) {
            val box = dialog().findViewById<EditText>(id)
            val old = box.text.toString()
            box.setText("")
            assertFalse(confirm.isEnabled)
            box.setText(old)
            assertTrue(confirm.isEnabled)
        }
        val edited = listOf("爬山", "骑车", "野餐", "游泳", "钓鱼", "划船")
        optionIds.forEachIndexed { i, id -> dialog().findViewById<EditText>(id).setText(edited[i]) }
        confirm.performClick()
        idle()
        assertFalse(dialog().isShowing)
        // Saved options come back from HistoricalDecisionsRepository in box order.
        assertEquals(edited, HistoricalDecisionsRepository.getDecisionOptions().toList())
        spin(screen)
        assertTrue(TurntableData.historicalDecisions.single().content in edited)
    }

    @Test
    fun historyOpensFromTheWheelAndShowsTheEmptyView() {
        val screen = turntable()
        click(screen, R.id.tv_turntable_history)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(HistoricalDecisionsActivity::class.java.name, intent.component!!.className)
        val history = Robolectric.buildActivity(HistoricalDecisionsActivity::class.java, intent).setup().get()
        // With no records, the empty view shows and the list is hidden.
        assertTrue(history.findViewById<View>(R.id.ll_historical_decisions_empty).isShown)
        assertFalse(history.findViewById<View>(R.id.recycler_historical_decisions).isShown)
    }

    @Test
    fun historyIsGroupedByDayNewestFirstWithTodayAndTimes() {
        // Inserts a record straight into the repository with the default title.
        fun record(date: String, h: Int, m: Int, s: Int, content: String) = HistoricalDecisionsRepository.insert(
            HistoricalDecisions().apply { this.date = date; hour = h; minute = m; second = s; title = "晴天做什么"; this.content = content })
        // Records are inserted out of order, with two on today's date.
        record("2024-2-9", 20, 0, 0, "烧烤")
        record(today(), 9, 5, 7, "露营")
        record("2024-10-1", 8, 30, 0, "看海")
        record(today(), 18, 0, 59, "KTV")
        val screen = Robolectric.buildActivity(HistoricalDecisionsActivity::class.java).setup().get()
        idle()
        val root = screen.window.decorView
        assertFalse(screen.findViewById<View>(R.id.ll_historical_decisions_empty).isShown)
        // Newest day comes first, with today labelled 今日; 2024-10-1 comes before 2024-2-9, so days
        // are compared as dates, since as plain strings 2024-2-9 would sort first.
        assertEquals(listOf("今日", "2024-10-1", "2024-2-9"), texts(root, R.id.tv_historical_decisions_head))
        // Within a day the later time comes first: 18:00:59 before 9:05:07.
        assertEquals(listOf("KTV", "露营", "看海", "烧烤"), texts(root, R.id.tv_historical_decisions_content))
        // Hours are unpadded while minutes and seconds take two digits: 9, 5 and 7 show as
        // 9:05:07.
        assertEquals(listOf("18:00:59", "9:05:07", "8:30:00", "20:00:00"), texts(root, R.id.tv_historical_decisions_time))
    }

    private fun sunny(): Activity {
        val screen = turntable()
        click(screen, R.id.tv_turntable_activities)
        // Reaches the activities screen from the wheel's tv_turntable_activities button, using the
        // intent that click started.
        return Robolectric.buildActivity(SunnyActivitiesActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get().also { idle() }
    }

    /**
     * Rows of the selected type sit in a RecyclerView that is the first child of
     * ll_sunny_activities_group.
     */
    private fun rightRow(a: Activity, n: Int) =
        (a.findViewById<ViewGroup>(R.id.ll_sunny_activities_group).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(n)!!.itemView

    /**
     * Taps the like button of right-hand row n, which toggles that activity in the shared likes.
     */
    private fun collect(a: Activity, n: Int) = rightRow(a, n).findViewById<View>(R.id.tv_sunny_activities_collect).performClick().also { idle() }

    private fun rightTitles(a: Activity) = texts(a.findViewById(R.id.ll_sunny_activities_group), R.id.tv_sunny_activities_title)

    private fun likeTitles(a: Activity) = texts(a.findViewById(R.id.recycler_sunny_activities_like), R.id.tv_sunny_activities_like_title)

    @Test
    fun sunnyTypesActivitiesLikesAndDetails() {
        val list = sunny()
        val left = list.findViewById<RecyclerView>(R.id.recycler_sunny_activities_left)
        assertEquals(listOf("户外运动", "休闲娱乐", "美食聚会", "亲近自然"), texts(left, R.id.tv_sunny_activities_left_title))
        // Only the first type, selected on entry, shows its picture.
        assertEquals(listOf(true, false, false, false), views(left).filter { it.id == R.id.iv_sunny_activities_left_picture }.map { it.isShown })
        assertEquals(listOf("徒步登山", "骑行", "放风筝"), rightTitles(list))
        // iv_sunny_activities_like shows while nothing is liked.
        assertTrue(list.findViewById<View>(R.id.iv_sunny_activities_like).isShown)

        // Choosing the second type swaps the right-hand list to its three activities.
        left.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(listOf("KTV", "看电影", "桌游"), rightTitles(list))
        collect(list, 0)
        collect(list, 1)
        // Likes are listed in the order they were made, and the empty picture goes away.
        assertEquals(listOf("KTV", "看电影"), likeTitles(list))
        assertFalse(list.findViewById<View>(R.id.iv_sunny_activities_like).isShown)
        assertTrue(rightRow(list, 0).findViewById<View>(R.id.tv_sunny_activities_collect).isSelected)
        // A second tap on each one unlikes it, leaving the repository empty and bringing the empty
        // picture back.
        collect(list, 0)
        collect(list, 1)
        assertTrue(SunnyActivitiesRepository.getLikes().isEmpty())
        assertTrue(list.findViewById<View>(R.id.iv_sunny_activities_like).isShown)
        assertFalse(rightRow(list, 0).findViewById<View>(R.id.tv_sunny_activities_collect).isSelected)

        rightRow(list, 2).performClick()
        idle()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(SunnyActivitiesDetailsActivity::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(SunnyActivitiesDetailsActivity::class.java, intent).setup().get()
        // Row 2 of this type is 桌游, and its details open with that title, its text and an unliked
        // heart.
        assertEquals("桌游", details.findViewById<TextView>(R.id.iv_sunny_activities_details_title).text.toString())
        assertTrue(details.findViewById<TextView>(R.id.tv_sunny_activities_details_content).text.startsWith("一群人围坐一桌"))
        assertFalse(details.findViewById<View>(R.id.tv_sunny_activities_details_collect).isSelected)
    }

    @Test
    fun likesAreOneStoreFromBothScreens() {
        // Opened directly, the screen starts on the first type, whose row 0 is 徒步登山 and row 1 is
        // 骑行.
        val controller = Robolectric.buildActivity(SunnyActivitiesActivity::class.java).setup()
        val list = controller.get()
        idle()
        collect(list, 0)
        // Opening details from the liked list shows the heart already selected.
        list.findViewById<RecyclerView>(R.id.recycler_sunny_activities_like).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val liked = Robolectric.buildActivity(SunnyActivitiesDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val heart = liked.findViewById<View>(R.id.tv_sunny_activities_details_collect)
        assertTrue(heart.isSelected)
        // Unliking in the details screen changes the shared store.
        heart.performClick()
        idle()
        assertFalse(heart.isSelected)
        // After a pause and resume the list reflects the change made in details: the empty picture
        // is back and row 0 is unselected.
        controller.pause().resume()
        idle()
        assertTrue(list.findViewById<View>(R.id.iv_sunny_activities_like).isShown)
        assertFalse(rightRow(list, 0).findViewById<View>(R.id.tv_sunny_activities_collect).isSelected)

        rightRow(list, 1).performClick()
        idle()
        val other = Robolectric.buildActivity(SunnyActivitiesDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // Liking 骑行 from its details shows up in the list after the next resume, both in the liked
        // list and on row 1.
        other.findViewById<View>(R.id.tv_sunny_activities_details_collect).performClick()
        idle()
        controller.pause().resume()
        idle()
        assertEquals(listOf("骑行"), likeTitles(list))
        assertTrue(rightRow(list, 1).findViewById<View>(R.id.tv_sunny_activities_collect).isSelected)
    }
}
