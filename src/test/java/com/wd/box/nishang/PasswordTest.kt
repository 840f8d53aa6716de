/*
 * Exercises the Wi-Fi password list and its add/edit form, seeding PasswordDao and checking both
 * the screen rows and the stored entries. The list starts the form for a result with request code
 * 999 and a password_id extra: -1 for a new entry, the entry's id for an edit. The tests build the
 * form from that intent, save, then hand RESULT_OK back through receiveResult so the list
 * refreshes. rows() forces a measure and layout before children are read, because a RecyclerView
 * makes row views only when it lays out.
 */
package com.wd.box.nishang

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wd.box.nishang.common.password.PasswordDao
import com.wd.box.nishang.common.password.PasswordInfo
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.ui.password.AddWifiPasswordJZActivity
import com.wd.box.nishang.ui.password.WifiPasswordJZActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class PasswordTest : AppTest() {

    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each call builds a fresh activity, so it reads the store as it is at that moment.
     */
    private fun list() = Robolectric.buildActivity(WifiPasswordJZActivity::class.java).setup().get()

    /**
     * -1 opens an empty form; any other id loads that stored entry into the form.
     */
    private fun form(id: Int) =
        Robolectric.buildActivity(AddWifiPasswordJZActivity::class.java, Intent().putExtra("password_id", id)).setup().get()

    /**
     * An id of -1 lets save assign a new one; type 3 on the second entry is later shown with
     * rb_type_4 checked, so stored types are the button number minus one.
     */
    private fun seed() = listOf(
        PasswordInfo(-1, 0, "HomeWifi", "pass1234", "客厅"),
        PasswordInfo(-1, 3, "Office", "off5678", "")
    ).forEach { PasswordDao.save(it) }

    private fun WifiPasswordJZActivity.rows(): RecyclerView = findViewById<RecyclerView>(R.id.rv_password).apply {
        // A fixed exact size of 1080 by 1920 makes the RecyclerView lay out and create its visible
        // rows, so getChildAt works without a real window.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun WifiPasswordJZActivity.text(row: Int, id: Int) = rows().getChildAt(row).findViewById<TextView>(id).text.toString()

    private fun WifiPasswordJZActivity.click(row: Int, id: Int) {
        rows().getChildAt(row).findViewById<View>(id).performClick()
        idle()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun listShowsEntriesOrTheEmptyView() {
        // With nothing stored the list still has one child, a row holding the empty view.
        assertTrue(list().rows().getChildAt(0).findViewById<View>(R.id.tv_password_empty).isShown)
        seed()
        val screen = list()
        assertEquals(2, screen.rows().childCount)
        assertEquals("HomeWifi", screen.text(0, R.id.tv_password_name))
        assertEquals("pass1234", screen.text(0, R.id.tv_password_password))
        assertEquals("客厅", screen.text(0, R.id.tv_password_remarks))
        assertEquals("Office", screen.text(1, R.id.tv_password_name))
    }

    @Test
    fun addOpensTheFormAndTheSavedEntryIsListed() {
        val screen = list()
        screen.findViewById<View>(R.id.iv_add).performClick()
        idle()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(AddWifiPasswordJZActivity::class.java.name, started.intent.component!!.className)
        // 999 is the request code for both add and edit, as the edit test also checks.
        assertEquals(999, started.requestCode)
        assertEquals(-1, started.intent.getIntExtra("password_id", 0))
        val add = Robolectric.buildActivity(AddWifiPasswordJZActivity::class.java, started.intent).setup().get()
        add.type(R.id.et_wifi_name, "Cafe")
        add.type(R.id.et_password, "cafe0000")
        // rb_type_3 is stored as type 2, the button number minus one.
        add.findViewById<View>(R.id.rb_type_3).performClick()
        add.findViewById<View>(R.id.tv_save).performClick()
        // Saving sets RESULT_OK and finishes the form, but the list refreshes only once
        // receiveResult delivers that result.
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        assertTrue(add.isFinishing)
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals("Cafe", screen.text(0, R.id.tv_password_name))
        val stored = PasswordDao.loadAll().single()
        assertEquals(2, stored.type)
        assertEquals("cafe0000", stored.password)
    }

    @Test
    fun emptyNameOrPasswordIsRefused() {
        val add = form(-1)
        add.findViewById<View>(R.id.tv_save).performClick()
        idle()
        assertEquals("请输入WiFi名称", ShadowToast.getTextOfLatestToast())
        // A name of only spaces is refused like an empty one.
        add.type(R.id.et_wifi_name, "  ")
        add.type(R.id.et_password, "pass1234")
        add.findViewById<View>(R.id.tv_save).performClick()
        idle()
        assertEquals("请输入WiFi名称", ShadowToast.getTextOfLatestToast())
        add.type(R.id.et_wifi_name, "HomeWifi")
        add.type(R.id.et_password, "")
        add.findViewById<View>(R.id.tv_save).performClick()
        idle()
        assertEquals("请输入WiFi密码", ShadowToast.getTextOfLatestToast())
        // After three refusals the form is still open and the store is still empty.
        assertFalse(add.isFinishing)
        assertTrue(PasswordDao.loadAll().isEmpty())
    }

    @Test
    fun editOpensTheFormFilledAndKeepsTheId() {
        seed()
        val screen = list()
        screen.click(1, R.id.iv_password_edit)
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(999, started.requestCode)
        val id = PasswordDao.loadAll()[1].id
        // Edit passes the stored entry's id, not the row position.
        assertEquals(id, started.intent.getIntExtra("password_id", 0))
        val edit = Robolectric.buildActivity(AddWifiPasswordJZActivity::class.java, started.intent).setup().get()
        assertEquals("Office", edit.findViewById<EditText>(R.id.et_wifi_name).text.toString())
        assertEquals("off5678", edit.findViewById<EditText>(R.id.et_password).text.toString())
        assertTrue(edit.findViewById<RadioButton>(R.id.rb_type_4).isChecked)
        edit.type(R.id.et_password, "newpass")
        edit.findViewById<View>(R.id.tv_save).performClick()
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals("newpass", screen.text(1, R.id.tv_password_password))
        val stored = PasswordDao.loadAll()
        assertEquals(listOf("HomeWifi", "Office"), stored.map { it.wifiName })
        // Editing keeps both the id and the order, changing only the password.
        assertEquals(id, stored[1].id)
        assertEquals("newpass", stored[1].password)
    }

    @Test
    fun copyNameAndPassword() {
        seed()
        val screen = list()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Each copy button puts its row's name or password on the clipboard and shows a toast, so
        // two copies leave two toasts.
        screen.click(1, R.id.tv_password_copy_n)
        assertEquals("Office", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        screen.click(0, R.id.tv_password_copy_p)
        assertEquals("pass1234", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun deleteAsksWithTheNameAndRemovesTheEntry() {
        seed()
        val screen = list()
        screen.click(0, R.id.iv_password_delete)
        var dialog = ShadowDialog.getLatestDialog()
        // The confirm text quotes the name of the row being deleted.
        assertEquals("是否删除“HomeWifi”？", dialog.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        dialog.findViewById<View>(R.id.v_cancel).performClick()
        assertEquals(2, PasswordDao.loadAll().size)
        screen.click(0, R.id.iv_password_delete)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.v_confirm).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("Office"), PasswordDao.loadAll().map { it.wifiName })
        // The row disappears from the open list right away, with no result round trip.
        assertEquals(1, screen.rows().childCount)
        assertEquals("Office", screen.text(0, R.id.tv_password_name))
    }
}
