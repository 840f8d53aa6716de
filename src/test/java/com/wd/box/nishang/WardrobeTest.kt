/*
 * Runs the wardrobe screens end to end under Robolectric: the main screen's tabs and
 * sub-categories, the picture chooser, the camera screen and the add-wardrobe screen. The helpers
 * write WardrobeStorage directly with store and read it back with stored. They build activities,
 * click views and list rows, and after every interaction advance the main looper with idle so that
 * posted work has run before anything is asserted. Photos are small PNG files in the cache
 * directory, registered through MediaStoreStandIn. Permissions are granted through the shadow
 * application before a chooser is built, because a chooser without them requests them when it
 * starts and shows no photos.
 */
package com.wd.box.nishang

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.core.module.feature.storage.WardrobeStorage
import com.wd.box.nishang.billing.VipService
import com.wd.box.nishang.dialog.ShowPermissionsTipDialog
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.standin.MediaStoreStandIn
import com.wd.box.nishang.ui.MainActivityMXBJ
import com.wd.box.nishang.ui.wardrobe.AddWardrobeActivity
import com.wd.box.nishang.ui.wardrobe.ChoosePictureQTBaseActivity
import com.wd.box.nishang.ui.wardrobe.QTChoosePicAdapter
import com.wd.box.nishang.ui.wardrobe.TakeCamWMActivity
import com.wd.box.nishang.ui.wardrobe.WardrobeBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class WardrobeTest : AppTest() {

    /**
     * A getter, so each access returns the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val grid = R.id.choose_picture_recycler_list

    /**
     * Moves the main looper's clock forward by ms and runs every task due in that window; idle(0)
     * runs only what is already due.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

    /**
     * Writes a 2x2 PNG, so the file exists and has a non-zero length, which
     * cameraTilePhotoAppearsInChooser relies on.
     */
    private fun image(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Returns what putPhoto returns; tests compare that value with the paths the chooser lists.
     */
    private fun photo(name: String) = MediaStoreStandIn.putPhoto(app, image(name))

    /** Stores the clothes (paths) of sub-category typeId of tab groupId. */
    private fun store(groupId: Int, typeId: Int, paths: List<String>) = WardrobeStorage.replaceWardrobe(
        AddWardrobeActivity.buildWardrobeList().first { it.groupId == groupId && it.typeId == typeId }.apply {
            // The entry is taken from buildWardrobeList, so its group, type and title match the
            // ones the activities use; the index i becomes each piece's first field.
            paths.forEachIndexed { i, p -> wardrobes.add(WardrobeBean(i, "", p, groupId, typeId)) }
        })

    /**
     * When several entries match, the last one wins; null when none does.
     */
    private fun stored(groupId: Int, typeId: Int) =
        WardrobeStorage.loadWardrobe().lastOrNull { it.groupId == groupId && it.typeId == typeId }?.wardrobes?.map { it.path }

    /**
     * Clicking ll_two switches the main screen to the wardrobe tab; click has already idled.
     */
    private fun wardrobeTab() = Robolectric.buildActivity(MainActivityMXBJ::class.java).setup().get().apply { click(R.id.ll_two) }

    /**
     * Returns the controller, not the activity, so the camera test can pause and restart the
     * chooser.
     */
    private fun chooser() = Robolectric.buildActivity(ChoosePictureQTBaseActivity::class.java).setup().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Checks only the view's own visibility, not its parents'.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** The view [id] (or the whole row) in row [pos] of the list [listId]. */
    private fun Activity.row(listId: Int, pos: Int, id: Int = View.NO_ID): View {
        val list = findViewById<RecyclerView>(listId)
        // A RecyclerView has a holder only for rows it has laid out, so the list scrolls first and
        // idle(0) runs the pending layout without moving the clock.
        list.scrollToPosition(pos)
        idle(0)
        // The !! fails the test when row pos is still not laid out.
        return list.findViewHolderForAdapterPosition(pos)!!.itemView.let { if (id == View.NO_ID) it else it.findViewById(id) }
    }

    private fun Activity.clickRow(listId: Int, pos: Int, id: Int = View.NO_ID) {
        row(listId, pos, id).performClick()
        idle()
    }

    /**
     * Position 0 of the grid is the camera tile (its path is empty), so the photos start at
     * position 1; a pick on a checked photo unchecks it.
     */
    private fun Activity.pick(pos: Int) = clickRow(grid, pos, R.id.iv_choose_pic)

    /**
     * pos counts within the strip of checked photos, in the order they were picked, not within the
     * grid.
     */
    private fun Activity.unstrip(pos: Int) = clickRow(R.id.choose_picture_recycler_checked, pos, R.id.iv_checked_pic_delete)

    private fun Activity.picked() = text(R.id.choose_picture_selected_quantity)

    private fun Activity.canComplete() = findViewById<View>(R.id.choose_picture_complete).isEnabled

    /**
     * The first item is the camera tile, then the photos.
     */
    private fun Activity.photos() = (findViewById<RecyclerView>(grid).adapter as QTChoosePicAdapter).data

    /**
     * The returned activity tells the caller the outcome: it is finishing when the save went
     * through and still open when the save was refused.
     */
    private fun addWardrobe(paths: List<String>, sub: String, groupId: Int): AddWardrobeActivity {
        val intent = Intent(app, AddWardrobeActivity::class.java).putStringArrayListExtra("imageUriList", ArrayList(paths))
        val add = Robolectric.buildActivity(AddWardrobeActivity::class.java, intent).setup().get()
        idle()
        // Save stays disabled until a sub-category has been chosen.
        assertFalse(add.findViewById<View>(R.id.tv_wardrobe_add_save).isEnabled)
        // The adapter position is looked up in buildWardrobeList by groupId and title.
        val row = AddWardrobeActivity.buildWardrobeList().indexOfFirst { it.groupId == groupId && it.title == sub }
        add.clickRow(R.id.recycler_wardrobe_add, row, R.id.tv_add_wardrobe_content)
        add.click(R.id.tv_wardrobe_add_save)
        return add
    }

    @Test
    fun tabsAndSubCategoriesShowTheirClothes() {
        // The wardrobe tab opens on the first sub-category of group 0, which is empty, so it shows
        // zero pieces and the empty view; the two pieces are in group 1, type 1.
        store(1, 1, listOf("/a.png", "/b.png"))
        val main = wardrobeTab()
        assertEquals("短袖 · 0件", main.text(R.id.tv_wardrobe_sub))
        assertTrue(main.shown(R.id.ll_wardrobe_empty))

        main.click(R.id.ll_wardrobe_xiazhuang)
        assertTrue(main.shown(R.id.iv_wardrobe_xiazhuang))
        assertFalse(main.shown(R.id.iv_wardrobe_shangyi))
        assertEquals("短下装 · 0件", main.text(R.id.tv_wardrobe_sub))
        // Row 1 of the left list is typeId 1, the sub-category stored above.
        main.clickRow(R.id.recycler_wardrobe_left, 1)
        assertEquals("长裤 · 2件", main.text(R.id.tv_wardrobe_sub))
        assertEquals(2, main.findViewById<RecyclerView>(R.id.recycler_wardrobe_right).adapter!!.itemCount)
        assertFalse(main.shown(R.id.ll_wardrobe_empty))

        // another tab lists its own sub-categories and starts on the first, also when coming back
        main.click(R.id.ll_wardrobe_xiezi)
        assertEquals("帆布鞋 · 0件", main.text(R.id.tv_wardrobe_sub))
        // The shoe tab lists five sub-categories.
        assertEquals(5, main.findViewById<RecyclerView>(R.id.recycler_wardrobe_left).adapter!!.itemCount)
        main.click(R.id.ll_wardrobe_xiazhuang)
        assertEquals("短下装 · 0件", main.text(R.id.tv_wardrobe_sub))

        // the tab refreshes when shown again
        main.clickRow(R.id.recycler_wardrobe_left, 1)
        // Leaving for ll_three and coming back keeps the chosen sub-category (row 1) and reloads
        // its count from storage. Because store replaces the entry, the count reads 3.
        main.click(R.id.ll_three)
        store(1, 1, listOf("/a.png", "/b.png", "/c.png"))
        main.click(R.id.ll_two)
        assertEquals("长裤 · 3件", main.text(R.id.tv_wardrobe_sub))
    }

    @Test
    fun modeSwitchShowsDeleteMarks() {
        store(0, 0, listOf("/a.png"))
        val main = wardrobeTab()
        // The row is looked up again on each call, since switching modes can rebind it.
        val mark = { main.row(R.id.recycler_wardrobe_right, 0, R.id.iv_wardrobe_right_delete).visibility }
        assertEquals(View.GONE, mark())
        main.click(R.id.tv_wardrobe_mode)
        assertEquals("完成", main.text(R.id.tv_wardrobe_mode))
        assertEquals(View.VISIBLE, mark())
        main.click(R.id.tv_wardrobe_mode)
        assertEquals("管理", main.text(R.id.tv_wardrobe_mode))
        assertEquals(View.GONE, mark())
    }

    @Test
    fun chooserPicksPhotosAndVipCheckRefusesComplete() {
        // Permissions are granted before the photos are added and before the chooser starts.
        grant()
        val shirt = photo("shirt.png")
        val skirt = photo("skirt.jpg")
        val main = wardrobeTab()
        main.click(R.id.iv_wardrobe_add)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wardrobe_import_choose).performClick()
        idle()
        // The chooser is built from the intent the main screen started, so it gets that intent's
        // extras.
        val chooser = Robolectric.buildActivity(ChoosePictureQTBaseActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        // The camera tile's empty path comes first, then the photos in the order the test added
        // them.
        assertEquals(listOf("", shirt, skirt), chooser.photos().map { it.path })
        assertFalse(chooser.canComplete())

        // Picking 2 and then 1 checks two photos. Picking 2 again unchecks it and leaves one,
        // which enables Complete.
        chooser.pick(2)
        chooser.pick(1)
        assertEquals("2", chooser.picked())
        assertEquals(2, chooser.findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter!!.itemCount)
        chooser.pick(2)
        assertEquals("1", chooser.picked())
        assertTrue(chooser.canComplete())

        // Clears the record of earlier starts, so the assertion below sees only what Complete
        // starts.
        shadowOf(app).clearNextStartedActivities()
        chooser.click(R.id.choose_picture_complete)
        // Without VIP, Complete only shows this toast and starts nothing.
        assertEquals("该功能需开通会员", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(chooser).nextStartedActivity)
    }

    @Test
    fun chooserRefusedStorageShowsPermissionTip() {
        // Permissions are not granted here, so the chooser has requested them by the time setup
        // ends.
        val chooser = chooser().get()
        val request = shadowOf(chooser).lastRequestedPermission
        // Answers the chooser's request with every permission denied.
        chooser.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        assertTrue(ShadowDialog.getLatestDialog().let { it is ShowPermissionsTipDialog && it.isShowing })
        assertTrue(chooser.photos().isEmpty())
    }

    @Test
    fun chooserTakesAtMostFiftyPictures() {
        grant()
        // The 51 photos land at grid positions 1 to 51.
        repeat(51) { photo("p$it.png") }
        val chooser = chooser().get()
        for (pos in 1..51) chooser.pick(pos)
        chooser.click(R.id.choose_picture_complete)
        // With 51 picks the count limit is reported before the VIP check; after one unpick (50
        // picks) the VIP toast appears instead.
        assertEquals("图片不能超过50张", ShadowToast.getTextOfLatestToast())
        chooser.pick(51)
        chooser.click(R.id.choose_picture_complete)
        assertEquals("该功能需开通会员", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun completeBehindVipOpensAddWardrobeWithPicks() {
        // This turns VIP on process-wide, so Complete goes through.
        VipService.isVip = true
        grant()
        val paths = listOf(photo("a.png"), photo("b.png"), photo("c.png"))
        val chooser = chooser().get()
        // Picking 3, 1, 2 orders the strip c, a, b, so unstrip(2) removes b, the photo at grid
        // position 2.
        for (pos in listOf(3, 1, 2)) chooser.pick(pos)
        // removing a pick from the strip unchecks it in the grid; removing the last one leaves nothing to complete
        chooser.unstrip(2)
        assertEquals("2", chooser.picked())
        assertFalse(chooser.photos()[2].isChecked)
        chooser.unstrip(1)
        chooser.unstrip(0)
        assertFalse(chooser.canComplete())

        // The extras keep the order of the picks: grid 3 then grid 1 gives c, a (paths[2],
        // paths[0]).
        chooser.pick(3)
        chooser.pick(1)
        chooser.click(R.id.choose_picture_complete)
        var started: Intent? = null
        // Polls up to 40 rounds of a 100 ms real sleep plus 100 ms of looper time, at most about 4
        // s, and stops at the first started activity, so a start that needs real time to pass is
        // still seen.
        repeat(40) { if (started == null) { Thread.sleep(100); idle(100); started = shadowOf(chooser).nextStartedActivity } }
        assertEquals(AddWardrobeActivity::class.java.name, started!!.component!!.className)
        assertEquals(listOf(paths[2], paths[0]), started!!.getStringArrayListExtra("imageUriList"))
        assertTrue(chooser.isFinishing)
    }

    @Test
    fun cameraTilePhotoAppearsInChooser() {
        grant()
        photo("a.png")
        val controller = chooser()
        val chooser = controller.get()
        // Photo 1 is checked before the camera opens, to show the pick survives the round trip.
        chooser.pick(1)
        chooser.clickRow(grid, 0, R.id.iv_choose_pic_photograph)
        val camera = shadowOf(chooser).nextStartedActivity
        assertEquals(TakeCamWMActivity::class.java.name, camera.component!!.className)
        // Pauses and stops the chooser, as it would be while covered by the camera screen.
        controller.pause().stop()

        // a cancelled capture leaves the album as it was
        val cancelled = Robolectric.buildActivity(TakeCamWMActivity::class.java, camera).setup().get()
        // TakeCamWMActivity asks for a capture result as soon as it starts; a cancelled result
        // only finishes it.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(cancelled.isFinishing)

        val taking = Robolectric.buildActivity(TakeCamWMActivity::class.java, camera).setup().get()
        val capture = shadowOf(taking).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Plays the camera app: it writes image bytes to the EXTRA_OUTPUT URI before answering OK.
        app.contentResolver.openOutputStream(output)!!.use { out -> image("taken.png").inputStream().use { it.copyTo(out) } }
        shadowOf(taking).receiveResult(capture, Activity.RESULT_OK, null)
        assertTrue(taking.isFinishing)

        // Restarting and resuming the chooser reloads the album: the camera tile, a.png and the
        // new shot at index 2.
        controller.restart().start().resume()
        idle()
        assertEquals(3, chooser.photos().size)
        assertTrue(File(chooser.photos()[2].path).length() > 0)
        // the earlier pick keeps its check mark
        assertTrue(chooser.photos()[1].isChecked)
        assertEquals("1", chooser.picked())
    }

    @Test
    fun addWardrobeSavesToChosenSubCategory() {
        // In group 0 the title passed here maps to typeId 1, which is where stored reads the two
        // paths.
        val add = addWardrobe(listOf("/a.png", "/b.png"), "长袖", 0)
        assertEquals("2", add.text(R.id.tv_wardrobe_add_number))
        assertTrue(add.isFinishing)
        assertEquals(listOf("/a.png", "/b.png"), stored(0, 1))

        val main = wardrobeTab()
        main.clickRow(R.id.recycler_wardrobe_left, 1)
        assertEquals("长袖 · 2件", main.text(R.id.tv_wardrobe_sub))
    }

    @Test
    fun addWardrobeKeepsAtMostFiftyPerSubCategory() {
        // 48 stored plus 3 new makes 51, which is over the limit of 50. The save is refused, the
        // screen stays open and the storage is unchanged.
        store(0, 1, (1..48).map { "/$it.png" })
        assertFalse(addWardrobe(listOf("/x.png", "/y.png", "/z.png"), "长袖", 0).isFinishing)
        assertEquals("每个分类最多可添加50件衣服", ShadowToast.getTextOfLatestToast())
        assertEquals(48, stored(0, 1)!!.size)

        // 48 plus 2 is exactly 50 and is accepted; one more is refused.
        assertTrue(addWardrobe(listOf("/x.png", "/y.png"), "长袖", 0).isFinishing)
        assertEquals(50, stored(0, 1)!!.size)
        // Resetting the toasts ensures the next assertion sees a new toast, not the earlier one.
        ShadowToast.reset()
        assertFalse(addWardrobe(listOf("/z.png"), "长袖", 0).isFinishing)
        assertEquals("每个分类最多可添加50件衣服", ShadowToast.getTextOfLatestToast())

        // the limit is per sub-category
        assertTrue(addWardrobe(listOf("/z.png"), "短袖", 0).isFinishing)
        assertEquals(listOf("/z.png"), stored(0, 0))
    }

    @Test
    fun deleteRemovesOnePiece() {
        // A second sub-category is stored so the test can check that deleting touches only the
        // shown one.
        store(0, 0, listOf("/a.png", "/b.png"))
        store(0, 1, listOf("/c.png"))
        val main = wardrobeTab()
        main.click(R.id.tv_wardrobe_mode)
        // The delete mark appears only in manage mode, so the mode is switched first.
        main.clickRow(R.id.recycler_wardrobe_right, 0, R.id.iv_wardrobe_right_delete)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_delete_wardrobe_sure).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals("短袖 · 1件", main.text(R.id.tv_wardrobe_sub))
        assertEquals(listOf("/b.png"), stored(0, 0))
        assertEquals(listOf("/c.png"), stored(0, 1))
    }
}
