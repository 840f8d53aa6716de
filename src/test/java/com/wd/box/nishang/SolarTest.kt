/*
 * Checks the solar-term list and detail screens against HTTP replies from the server on
 * StandInServer.port, with SolarRoute.KEY as the accepted key. Requests complete off the main
 * thread, so waitFor alternates real sleeps with main-looper idling until the screen shows the
 * reply. The key is chosen through the nishang.solar.appkey system property before launch, and the
 * tests read back what the screen stored under the appkey preference. Failures are detected
 * through ShadowLog entries under the AndroidAutoSize tag.
 */
package com.wd.box.nishang

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wd.box.nishang.apiy.RetrofitClientMXBJ
import com.wd.box.nishang.bean.SolatTermDetail
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.standin.SolarRoute
import com.wd.box.nishang.standin.StandInServer
import com.wd.box.nishang.ui.solar.SolatAdapter
import com.wd.box.nishang.ui.solar.SolatTermActivity
import com.wd.box.nishang.ui.solar.SolatTermDetailActivity
import com.wd.box.nishang.util.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

class SolarTest : AppTest() {

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** lets the reply of the stand-in arrive */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 200 rounds, about 5 s of wall time. The condition is checked first; then 25 ms of
        // real sleep lets the network thread finish, and idle delivers whatever it posted.
        repeat(200) { if (done()) return; Thread.sleep(25); idle() }
        throw AssertionError("no $what")
    }

    private fun openList(key: String): SolatTermActivity {
        // Set before the activity is built because the key is taken during setup; a key already
        // stored under appkey wins over it, as the second half of
        // refusedKeyLeavesTheListEmpty_storedKeyIsReused shows.
        System.setProperty("nishang.solar.appkey", key)
        return Robolectric.buildActivity(SolatTermActivity::class.java).setup().get()
    }

    private fun terms(a: SolatTermActivity) = a.findViewById<RecyclerView>(R.id.recycler_cloud).adapter as SolatAdapter

    /**
     * The term id travels as the jieqiid extra.
     */
    private fun openDetail(id: Int) = Robolectric.buildActivity(SolatTermDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SolatTermDetailActivity::class.java).putExtra("jieqiid", id)).setup().get()

    private fun shown(v: View) = v.visibility == View.VISIBLE

    @Test
    fun listShowsTheTermsAndOnlyTheTappedOneIsSelected() {
        val a = openList(SolarRoute.KEY)
        // 24 rows is the whole list, which signals that the reply has been applied.
        waitFor("list") { terms(a).itemCount == 24 }
        assertEquals(SolarRoute.KEY, SharedPrefs.getString("appkey"))
        assertEquals("小寒", terms(a).data.first().name)
        assertEquals("冬至", terms(a).data.last().name)
        val rv = a.findViewById<RecyclerView>(R.id.recycler_cloud)
        val row = rv.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("雨水", row.findViewById<TextView>(R.id.tv_solat_name).text.toString())
        // Row 3 is 雨水, and its date is shown zero-padded as 02-19.
        assertEquals("02-19", row.findViewById<TextView>(R.id.tv_solat_time).text.toString())

        // Tapping 3 and then 1 checks that the earlier selection is cleared: after the second tap
        // only index 1 has isSelector set.
        for (tapped in listOf(3, 1)) {
            rv.findViewHolderForAdapterPosition(tapped)!!.itemView.performClick()
            idle(600)
            assertEquals(listOf(tapped), terms(a).data.indices.filter { terms(a).data[it].isSelector })
            assertTrue(rv.findViewHolderForAdapterPosition(tapped)!!.itemView.isSelected)
            val started = shadowOf(a).nextStartedActivity
            assertEquals(SolatTermDetailActivity::class.java.name, started.component!!.className)
            // The detail id is the position plus one, so position 3 sends 4, which
            // detailShowsIconNameDateAndOnlyTheBlocksWithText also loads as 雨水.
            assertEquals(tapped + 1, started.getIntExtra("jieqiid", 0))
        }
    }

    @Test
    fun refusedKeyLeavesTheListEmpty_storedKeyIsReused() {
        val refused = openList("wrong")
        // A refused key produces only the APPKEY错误 log line; nothing appears in the list.
        waitFor("refusal") { ShadowLog.getLogsForTag("AndroidAutoSize").any { it.msg == "APPKEY错误" } }
        // Drains anything the reply posted after the log line before the list is checked.
        idle()
        assertEquals(0, terms(refused).itemCount)
        // The key from the property is stored even though the server refused it.
        assertEquals("wrong", SharedPrefs.getString("appkey"))

        // With the accepted key stored, the wrong property value is ignored and the full list
        // loads.
        SharedPrefs.putString("appkey", SolarRoute.KEY)
        val again = openList("wrong")
        waitFor("list") { terms(again).itemCount == 24 }
    }

    @Test
    fun failedListRequestIsLogged() {
        // Index 3 of baseUrls serves the list request here; an unknown path makes the server
        // answer 404, which reaches the log and leaves the list empty.
        RetrofitClientMXBJ.baseUrls[3] = "http://127.0.0.1:${StandInServer.port}/gone/"
        val a = openList(SolarRoute.KEY)
        waitFor("log") { ShadowLog.getLogsForTag("AndroidAutoSize").any { it.msg.contains("HTTP 404") } }
        assertEquals(0, terms(a).itemCount)
    }

    @Test
    fun detailShowsIconNameDateAndOnlyTheBlocksWithText() {
        // The detail screen gets no key property, so the accepted key is put into the appkey
        // preference first.
        SharedPrefs.putString("appkey", SolarRoute.KEY)
        val a = openDetail(11)
        waitFor("detail") { a.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        assertEquals("芒种", a.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("06-05", a.findViewById<TextView>(R.id.tv_time).text.toString())
        // The big icon follows the id: id 11 loads icon_solat_big_11.
        assertEquals(R.mipmap.icon_solat_big_11, shadowOf(a.findViewById<android.widget.ImageView>(R.id.bv_solat_img).drawable).createdFromResId)
        assertTrue(listOf(R.id.ly_jianjie, R.id.ly_laiyi, R.id.ly_xisu).all { shown(a.findViewById(it)) })
        assertEquals("有芒作物成熟，夏种开始。", a.findViewById<TextView>(R.id.tv_jianjie).text.toString())
        assertEquals("送花神、煮青梅。", a.findViewById<TextView>(R.id.tv_xisu).text.toString())

        // Id 4 is 雨水, whose reply has no text for the ly_xisu block, so that block is GONE while
        // ly_laiyi stays visible.
        val noCustoms = openDetail(4)
        waitFor("detail") { noCustoms.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        assertEquals("雨水", noCustoms.findViewById<TextView>(R.id.tv_name).text.toString())
        assertTrue(shown(noCustoms.findViewById(R.id.ly_laiyi)))
        assertEquals(View.GONE, noCustoms.findViewById<View>(R.id.ly_xisu).visibility)
    }

    @Test
    fun dateShownAsMonthDay_termWithoutDateStillShowsItsBlocks() {
        val a = openDetail(0)
        // The private setView is called directly by reflection, so the layout can be fed chosen
        // values without a network reply.
        val setView = SolatTermDetailActivity::class.java.getDeclaredMethod("setView", SolatTermDetail::class.java).apply { isAccessible = true }
        // A date of 1.20 becomes 01-20: month and day are split at the dot, each is padded to two
        // digits, and they are joined by a dash.
        setView.invoke(a, SolatTermDetail("大寒", "1.20", null, null, null))
        assertEquals("01-20", a.findViewById<TextView>(R.id.tv_time).text.toString())

        val b = openDetail(0)
        setView.invoke(b, SolatTermDetail("小寒", null, "简", "", "俗"))
        assertEquals("小寒", b.findViewById<TextView>(R.id.tv_name).text.toString())
        // A null date leaves the time text empty instead of failing.
        assertEquals("", b.findViewById<TextView>(R.id.tv_time).text.toString())
        // An empty string hides its block: the texts 简, empty and 俗 give visible, gone and
        // visible.
        assertEquals(listOf(true, false, true), listOf(R.id.ly_jianjie, R.id.ly_laiyi, R.id.ly_xisu).map { shown(b.findViewById(it)) })
    }
}
