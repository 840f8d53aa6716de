/*
 * Drives the app shell through Robolectric: the splash agreement dialog, the bottom tabs of
 * MainActivityMXBJ, the double back press and the tiles of the Box tab. Each test builds its
 * activities with Robolectric.buildActivity. It then advances the paused main looper with idle, so
 * posted work and fragment transactions run before anything is asserted. Started screens are read
 * back from shadowOf(activity).nextStartedActivity, which hands out each recorded intent once, so
 * every click is followed by exactly one read.
 */
package com.wd.box.nishang

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.ui.MainActivityMXBJ
import com.wd.box.nishang.ui.account.CFAccountActivity
import com.wd.box.nishang.ui.box.BLBMICalculatorActivity
import com.wd.box.nishang.ui.box.BLCalSCActivity
import com.wd.box.nishang.ui.box.BoxFragment
import com.wd.box.nishang.ui.box.tax.TaxActivity
import com.wd.box.nishang.ui.countdown.CountdownActivity
import com.wd.box.nishang.ui.mine.SetingActivity
import com.wd.box.nishang.ui.password.WifiPasswordJZActivity
import com.wd.box.nishang.ui.solar.SolatTermActivity
import com.wd.box.nishang.ui.splash.SplashActivity
import com.wd.box.nishang.ui.style.StyleFragment
import com.wd.box.nishang.ui.turntable.TurntableActivity
import com.wd.box.nishang.ui.wardrobe.WardrobeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ShellTest : AppTest() {

    /**
     * Runs every main-looper task that falls due within the next ms of virtual time; 600 ms is the
     * default step between actions.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun agreementOnFirstStartOnly() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // On a first start the splash shows the agreement dialog at once; later checks reuse this
        // same dialog object.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        // Cancel leaves the dialog up and starts nothing, so the app can't be entered without
        // agreeing.
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(splash).nextStartedActivity)

        // Agreeing dismisses the dialog, starts MainActivityMXBJ and finishes the splash.
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(MainActivityMXBJ::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // A second launch goes straight to main; the check on the latest dialog below shows that
        // no new agreement dialog was made.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivityMXBJ::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun tabsSwitchAndBackTwiceExits() {
        val main = Robolectric.buildActivity(MainActivityMXBJ::class.java).setup().get()
        idle()
        // single throws unless exactly one fragment is visible, so this also checks that switching
        // hides the previous tab rather than stacking it.
        fun shown(): Fragment = main.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(shown() is StyleFragment)
        // ll_one, ll_two and ll_three select the StyleFragment, WardrobeFragment and BoxFragment
        // tabs in turn.
        main.findViewById<View>(R.id.ll_two).performClick()
        idle()
        assertTrue(shown() is WardrobeFragment)
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()
        assertTrue(shown() is BoxFragment)
        // The selected tab's label, tv_three, takes colorAccent.
        assertEquals(main.getColor(R.color.colorAccent), main.findViewById<TextView>(R.id.tv_three).currentTextColor)
        main.findViewById<View>(R.id.ll_one).performClick()
        idle()
        assertTrue(shown() is StyleFragment)

        // The first back press only shows the exit hint toast and keeps the activity alive.
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // The second press comes 1000 ms of looper time after the first and still counts as the
        // confirming press.
        idle(1000)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun recreatedMainKeepsOneFragmentPerTab() {
        val controller = Robolectric.buildActivity(MainActivityMXBJ::class.java).setup()
        // Selecting the Box tab before recreating means both StyleFragment and BoxFragment have
        // been added.
        controller.get().findViewById<View>(R.id.ll_three).performClick()
        idle()
        // recreate restores the fragments from saved state, and the new instance starts again on
        // the first tab.
        val main = controller.recreate().get()
        idle()
        fun shown(): Fragment = main.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(shown() is StyleFragment)
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()
        assertTrue(shown() is BoxFragment)
        // Worked count: Style and Box were added before recreation and Wardrobe never was, so 2
        // means re-selecting Box reused the restored fragment instead of adding another.
        assertEquals(2, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun everyBoxTileOpensItsScreen() {
        val main = Robolectric.buildActivity(MainActivityMXBJ::class.java).setup().get()
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()
        // Each Box tile id is paired with the screen it must start.
        val tiles = mapOf(
            R.id.iv_setting to SetingActivity::class.java,
            R.id.iv_countdown to CountdownActivity::class.java,
            R.id.iv_account to CFAccountActivity::class.java,
            R.id.iv_solar to SolatTermActivity::class.java,
            R.id.iv_qthd to TurntableActivity::class.java,
            R.id.iv_wfmm to WifiPasswordJZActivity::class.java,
            R.id.iv_bmi to BLBMICalculatorActivity::class.java,
            R.id.iv_tax to TaxActivity::class.java,
            R.id.iv_sc to BLCalSCActivity::class.java,
        )
        for ((tile, screen) in tiles) {
            main.findViewById<View>(tile).performClick()
            idle()
            // Each loop reads the intent that its own click just recorded.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // The started screen is built from that same intent, so it gets whatever extras the
            // tile put in, and it must not finish during setup; the class simple name labels a
            // failing tile.
            val opened = Robolectric.buildActivity(screen, intent).setup().get()
            idle()
            assertFalse(screen.simpleName, opened.isFinishing)
        }
    }
}
