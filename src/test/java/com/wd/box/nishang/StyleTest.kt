/*
 * Tests the weather header on the first tab of the main screen and its temperature picker. The
 * system properties nishang.location.city, nishang.location.citycode and nishang.ip.cid, set by
 * start before launch, decide which city the screen ends up with. Weather comes over HTTP from the
 * server on StandInServer.port. until polls with real sleeps and looper idling until the expected
 * text appears, and clearSettings removes the properties after each test.
 */
package com.wd.box.nishang

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.wd.box.nishang.apiy.RetrofitClientMXBJ
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.standin.StandInServer
import com.wd.box.nishang.ui.MainActivityMXBJ
import com.wd.box.nishang.ui.countdown.view.WheelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class StyleTest : AppTest() {

    @After
    fun clearSettings() {
        // System properties live for the whole JVM, so without this one test's located city would
        // carry into the next.
        listOf("nishang.location.city", "nishang.location.citycode", "nishang.ip.cid").forEach { System.clearProperty(it) }
    }

    /** The main screen (搭配 tab first) with the location permission granted and the given stand-in settings. */
    private fun start(vararg settings: Pair<String, String>): ActivityController<MainActivityMXBJ> {
        settings.forEach { (name, value) -> System.setProperty(name, value) }
        // Both location permissions are granted to the application before the activity is built,
        // so the lookup starts already permitted.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return Robolectric.buildActivity(MainActivityMXBJ::class.java).setup()
    }

    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Lets the main thread run while the stand-in server answers, until [done]. */
    private fun until(done: () -> Boolean) {
        // Up to 600 rounds of 100 ms looper idle plus 50 ms of real sleep, about 30 s of wall
        // time; idle runs first, so callbacks that are already posted are seen by the check.
        repeat(600) {
            idle(100)
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    @Test
    fun locatedCityShowsItsWeather() {
        // A located city with its code gives that city's weather: 110000 answers 3° and 晴.
        val main = start("nishang.location.city" to "北京市", "nishang.location.citycode" to "110000").get()
        until { main.text(R.id.tv_style_temperature) == "3°" }
        assertEquals("北京市", main.text(R.id.tv_style_city))
        assertEquals("晴", main.text(R.id.tv_style_condition))
    }

    @Test
    fun ipCityWhenLocationFails() {
        // With no location set, the city comes from the IP lookup: code 310000 shows as 上海市 with
        // 12° and 多云.
        val main = start("nishang.ip.cid" to "310000").get()
        until { main.text(R.id.tv_style_temperature) == "12°" }
        assertEquals("上海市", main.text(R.id.tv_style_city))
        assertEquals("多云", main.text(R.id.tv_style_condition))
    }

    @Test
    fun noCityWhenIpLookupFailsToo() {
        // the IP server fails (no setting), then answers a city code nobody knows
        for (cid in listOf(null, "999999")) {
            // A null cid sets nothing, so the IP lookup fails; 999999 gets an answer but matches
            // no city, and either way the city reads 定位失败 and the temperature --.
            cid?.let { System.setProperty("nishang.ip.cid", it) }
            val controller = start()
            until { controller.get().text(R.id.tv_style_city) == "定位失败" }
            assertEquals("--", controller.get().text(R.id.tv_style_temperature))
            // Destroying the screen ends this round before the next one starts its own main
            // screen.
            controller.destroy()
        }
    }

    @Test
    fun weatherFailuresLeaveTheCity() {
        val unknown = start("nishang.location.city" to "拉萨市", "nishang.location.citycode" to "540100")
        // For 540100 the weather reply refuses the city: 城市不存在 is toasted, the condition shows the
        // failure text, the temperature stays -- and the located city remains.
        until { unknown.get().text(R.id.tv_style_condition) == "天气获取失败" }
        assertEquals("城市不存在", ShadowToast.getTextOfLatestToast())
        assertEquals("拉萨市", unknown.get().text(R.id.tv_style_city))
        assertEquals("--", unknown.get().text(R.id.tv_style_temperature))
        unknown.destroy()

        // the server itself fails (no such path): no message of its own
        RetrofitClientMXBJ.baseUrls[1] = "http://127.0.0.1:${StandInServer.port}/none/"
        val main = start("nishang.location.city" to "北京市", "nishang.location.citycode" to "110000").get()
        until { main.text(R.id.tv_style_condition) == "天气获取失败" }
        assertEquals("北京市", main.text(R.id.tv_style_city))
        // The only toast is the 城市不存在 one from the first half, so a failed request adds none.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun pickedTemperatureShown() {
        val main = start().get()
        // Opens the picker, optionally moves its wheel to row and reports that selection through
        // WheelView.dispatchSelected, then presses the given dialog button; a null row keeps the
        // wheel where it opened.
        fun pick(row: Int?, button: Int) {
            main.findViewById<TextView>(R.id.tv_style_select_temperature).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            row?.let {
                val wheel = dialog.findViewById<WheelView>(R.id.wheel_select_temperature)
                wheel.setSelection(it)
                WheelView.dispatchSelected(wheel)
            }
            dialog.findViewById<TextView>(button).performClick()
            idle()
        }
        pick(null, R.id.tv_select_temperature_sure)
        // Confirming without moving the wheel takes its first value, 0°.
        assertEquals("0°", main.text(R.id.tv_style_temperature))
        pick(3, R.id.tv_select_temperature_sure)
        assertEquals("25°", main.text(R.id.tv_style_temperature))
        // Cancel discards the moved wheel, so 25° stays.
        pick(4, R.id.tv_select_temperature_cancel)
        assertEquals("25°", main.text(R.id.tv_style_temperature))
        // the blank last row picks nothing
        pick(5, R.id.tv_select_temperature_sure)
        assertEquals("25°", main.text(R.id.tv_style_temperature))
    }
}
