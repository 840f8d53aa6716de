/*
 * Covers the settings screen and the feedback screen it opens: version text, the push switch kept
 * in SharedPrefs, rows that start web or info pages, the update dialog, account actions that clear
 * state and close the app on a timer, and feedback checks and submission. Click helpers find a
 * view by id under a root and then idle the main looper, so posted work and delayed closes can be
 * timed. agreedSettings accepts the agreement on the splash screen first, so the app records its
 * screens before settings opens. A submission is checked through FeedbackRoute.received, whose
 * entries hold the sent fields as JSON values.
 */
package com.wd.box.nishang

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.main.core.base.common.AppConfig
import com.wd.box.nishang.common.password.PasswordDao
import com.wd.box.nishang.common.password.PasswordInfo
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.standin.FeedbackRoute
import com.wd.box.nishang.ui.mine.AboutActivity
import com.wd.box.nishang.ui.mine.FeedbackActivityShuMXBJ
import com.wd.box.nishang.ui.mine.InviteActivity
import com.wd.box.nishang.ui.mine.SetingActivity
import com.wd.box.nishang.ui.mine.acSDKPersonList
import com.wd.box.nishang.ui.mine.acShuaNewsWeb
import com.wd.box.nishang.ui.mine.acUserXieYi
import com.wd.box.nishang.ui.splash.SplashActivity
import com.wd.box.nishang.util.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class SettingsTest : AppTest() {

    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each call opens a new settings activity, which the push test uses to check that the switch
     * persists across openings.
     */
    private fun settings() = Robolectric.buildActivity(SetingActivity::class.java).setup().get()

    /**
     * The title extra sets the screen title; the tests open the screen directly instead of through
     * settings.
     */
    private fun feedback() =
        Robolectric.buildActivity(FeedbackActivityShuMXBJ::class.java, Intent().putExtra("title", "意见反馈")).setup().get()

    private fun FeedbackActivityShuMXBJ.fill(idea: String, phone: String) {
        findViewById<EditText>(R.id.et_idea).setText(idea)
        findViewById<EditText>(R.id.et_phone).setText(phone)
    }

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Clicks on the activity search from the window's decor view, so views anywhere in the window
     * are found.
     */
    private fun SetingActivity.click(id: Int) = window.decorView.click(id)

    /** agrees on the splash (the app then records its screens) and opens the settings */
    private fun agreedSettings(): SetingActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The agreement dialog appears on splash; tapping tv_agree records consent before settings
        // is opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        return settings()
    }

    @Test
    fun versionIsShown() {
        assertEquals("V 1.0.0", settings().findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun pushSwitchFlipsAndSurvivesReopening() {
        val first = settings()
        // One click sets both the view's selected flag and the isPush pref, and a newly opened
        // screen reads the pref back.
        first.click(R.id.iv_check)
        assertTrue(first.findViewById<View>(R.id.iv_check).isSelected)
        assertTrue(SharedPrefs.getBoolean("isPush"))
        val again = settings()
        assertTrue(again.findViewById<View>(R.id.iv_check).isSelected)
        again.click(R.id.iv_check)
        assertFalse(again.findViewById<View>(R.id.iv_check).isSelected)
        assertFalse(settings().findViewById<View>(R.id.iv_check).isSelected)
    }

    @Test
    fun icpRowOpensTheRecordQuery() {
        val screen = settings()
        screen.click(R.id.ll_beian)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(acShuaNewsWeb::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(acShuaNewsWeb::class.java, intent).setup().get()
        assertEquals("备案", web.findViewById<TextView>(R.id.tv_title).text.toString())
        // The Robolectric WebView shadow records the last URL loaded, which must be
        // AppConfig.BEIAN_URL.
        assertEquals(AppConfig.BEIAN_URL, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun updateCheckSaysTheVersionIsTheLatest() {
        val screen = settings()
        screen.click(R.id.rl_update1)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("当前已是最新版本 V 1.0.0", dialog.findViewById<TextView>(R.id.tv_version_content).text.toString())
        // Confirming only dismisses the dialog and leaves the screen open; the next click shows
        // that same dialog instance again.
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(screen.isFinishing)
        screen.click(R.id.rl_update1)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun pageRowsOpenTheirScreensWithTitles() {
        val screen = settings()
        val rows = listOf(
            Triple(R.id.rl_invite1, InviteActivity::class.java, "邀请好友"),
            Triple(R.id.rl_gywm, AboutActivity::class.java, "关于我们"),
            Triple(R.id.rl_ys, acUserXieYi::class.java, "隐私协议"),
            Triple(R.id.rl_sdk, acSDKPersonList::class.java, "第三方SDK列表"),
            Triple(R.id.rl_detailed, acShuaNewsWeb::class.java, "儿童个人信息保护规则说明"),
        )
        // Each row starts its own screen; building that screen from the intent checks its title,
        // and pages with a web_view must have loaded a URL.
        for ((row, cls, title) in rows) {
            screen.click(row)
            val intent = shadowOf(screen).nextStartedActivity
            assertEquals(cls.name, intent.component!!.className)
            val page = Robolectric.buildActivity(cls, intent).setup().get()
            assertEquals(title, page.findViewById<TextView>(R.id.tv_title).text.toString())
            // findViewById gives null on pages without web_view, so the URL check is skipped
            // there.
            page.findViewById<WebView>(R.id.web_view)?.let { assertNotNull(title, shadowOf(it).lastLoadedUrl) }
        }
    }

    @Test
    fun feedbackRowOpensTheFeedbackScreen() {
        val screen = settings()
        screen.click(R.id.rl_yjfk)
        val opened = Robolectric.buildActivity(FeedbackActivityShuMXBJ::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("意见反馈", opened.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun feedbackReachesTheServerAndItsAnswerIsShown() {
        val screen = feedback()
        screen.window.decorView.click(R.id.rb_gz)
        screen.fill("  界面很好用 ", "13800000000")
        // The count is read first so the entry at that index is this submission's, whatever
        // earlier tests sent.
        val before = FeedbackRoute.received.size
        screen.window.decorView.click(R.id.tv_commit)
        // The request finishes off the main thread, so the loop alternates real sleeps with looper
        // idling, up to 100 rounds of 100 ms, until the screen is finishing.
        repeat(100) { if (!screen.isFinishing) { Thread.sleep(100); idle(100) } }
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        val sent = FeedbackRoute.received[before]
        // Spaces around the idea text are trimmed before sending, the phone goes as typed, rb_gz
        // gives feedbackType 2 and appSource is a fixed value.
        assertEquals("界面很好用", sent["content"].asString)
        assertEquals("13800000000", sent["contactInformation"].asString)
        assertEquals(2, sent["feedbackType"].asInt)
        assertEquals("nshz", sent["appSource"].asString)
    }

    @Test
    fun feedbackRefusesBadPhoneAndEmptyText() {
        val screen = feedback()
        val root = screen.window.decorView
        // An empty number, a 12 prefix and a leading space all fail the phone check even with
        // valid text.
        for (phone in listOf("", "12800000000", " 13800000000")) {
            screen.fill("界面很好用", phone)
            root.click(R.id.tv_commit)
            assertEquals(phone, "请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        }
        // Text of only whitespace counts as empty, and after a wait the screen is still open.
        screen.fill(" \n ", "13800000000")
        root.click(R.id.tv_commit)
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        Thread.sleep(300)
        idle()
        assertFalse(screen.isFinishing)
    }

    @Test
    fun phoneRule() {
        val screen = feedback()
        // These cases pin the rule: exactly eleven digits starting 13 or 19 pass, while a 12 or 2
        // start, ten or twelve digits, a letter and null are refused.
        for (ok in listOf("13800000000", "19912345678")) assertTrue(ok, screen.isMobileNO(ok))
        for (bad in listOf("12800000000", "23800000000", "1380000000", "138000000001", "1380000000a", null))
            assertFalse("$bad", screen.isMobileNO(bad))
    }

    @Test
    fun textWarnsFromTwoHundredChars() {
        val idea = feedback().findViewById<EditText>(R.id.et_idea)
        // 199 characters show no toast and the 200th shows the limit warning, so the warning fires
        // on reaching 200, not only above it.
        idea.setText("好".repeat(199))
        idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        idea.append("好")
        idle()
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun typeButtonsSetTheTypeAndHighlightTheChosenOne() {
        val screen = feedback()
        val dark = screen.getColor(R.color.color_333333)
        val grey = screen.getColor(R.color.color_999999)
        fun color(id: Int) = screen.findViewById<TextView>(id).currentTextColor
        // Button to feedbackType: rb_jy 1, rb_gz 2, rb_ts 3, rb_qt 99; after each click only that
        // button's text is dark and the others are grey.
        val types = mapOf(R.id.rb_gz to 2, R.id.rb_ts to 3, R.id.rb_qt to 99, R.id.rb_jy to 1)
        for ((button, type) in types) {
            screen.window.decorView.click(button)
            assertEquals(type, screen.feedbackType)
            for (other in types.keys) assertEquals("$type", if (other == button) dark else grey, color(other))
        }
    }

    @Test
    fun contactDialogCopiesTheNumber() {
        val screen = feedback()
        screen.window.decorView.click(R.id.tv_lxkf)
        val dialog = ShadowDialog.getLatestDialog()
        // Copy puts the contact number on the clipboard with a toast; iv_fock then closes the
        // dialog.
        dialog.findViewById<View>(R.id.tv_copy).performClick()
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("123456789", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.iv_fock).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun unregisterClearsTheStoresAndClosesTheAppAfterThreeSeconds() {
        val screen = agreedSettings()
        // Login, prefs and a password entry are filled after settings opens, so unregister has
        // real state to clear.
        AppConfig.setLogin(true)
        SharedPrefs.put("isPush", true)
        SharedPrefs.put("person_hide", true)
        SharedPrefs.putString("billInfoList", "[{}]")
        PasswordDao.save(PasswordInfo(-1, 0, "HomeWifi", "pass1234", ""))
        screen.click(R.id.rl_account_unregist)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // The close is delayed: after 2 s nothing has changed, and only at the full 3 s is login
        // cleared, prefs reset, the password store emptied and the screen finished.
        idle(2000)
        assertFalse(screen.isFinishing)
        assertTrue(AppConfig.isLogin())
        idle(1000)
        assertTrue(screen.isFinishing)
        assertFalse(AppConfig.isLogin())
        assertFalse(SharedPrefs.getBoolean("isPush"))
        assertFalse(SharedPrefs.getBoolean("person_hide"))
        // billInfoList is removed outright, so reading it gives null rather than an empty string.
        assertNull(SharedPrefs.getString("billInfoList"))
        assertTrue(PasswordDao.loadAll().isEmpty())
    }

    @Test
    fun logoutAsksFirstThenLogsOutAndClosesTheApp() {
        val screen = agreedSettings()
        AppConfig.setLogin(true)
        // Logout asks first; cancel changes nothing, and confirming logs out and finishes the
        // screen at once, with no delay.
        screen.click(R.id.rl_logout)
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定退出登录？", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(AppConfig.isLogin())
        assertFalse(screen.isFinishing)
        screen.click(R.id.rl_logout)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(AppConfig.isLogin())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun revokeClosesTheAppAndTheAgreementShowsAgain() {
        val screen = agreedSettings()
        screen.click(R.id.rl_delete_user)
        val dialog = ShadowDialog.getLatestDialog()
        // The revoke dialog's text includes the app_name string resource.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains(screen.getString(R.string.app_name)))
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // After 3 s agreedFlag is cleared, so a new splash shows the agreement dialog again and
        // stays open.
        idle(3000)
        assertTrue(screen.isFinishing)
        assertFalse(AppConfig.agreedFlag)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).isShown)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun backClosesTheSettings() {
        val screen = settings()
        // iv_pro_back finishes the settings screen.
        screen.click(R.id.iv_pro_back)
        assertTrue(screen.isFinishing)
    }
}
