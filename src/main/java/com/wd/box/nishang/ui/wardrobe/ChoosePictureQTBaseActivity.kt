/*
 * Shows the device's photos in a four-column grid headed by a camera tile, lets the user tick
 * photos, and hands the ticked paths to AddWardrobeActivity. Two lists hold the state: dataList
 * backs the grid, and choosePicUrlList keeps the ticked paths in the order they were clicked. A
 * horizontal strip fed by checkedPicAdapter mirrors that order. Ticking in the grid, or deleting
 * in the strip, updates both lists, the complete button and the counter together. After storage
 * permission is granted, and again on every onRestart, the grid is rebuilt from MediaStore with
 * the existing ticks restored.
 */
package com.wd.box.nishang.ui.wardrobe

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lib.common.frame.core.ext.cameraPermissions
import lib.common.frame.core.ext.checkExitVipExpired
import lib.common.frame.core.ext.checkPermissions
import lib.common.frame.core.ext.loadAd
import lib.common.frame.core.ext.storagePermissions
import com.wd.box.nishang.utils.ClickUtils
import com.wd.box.nishang.util.SharedPrefs
import lib.common.frame.core.util.StatusBarUtil
import lib.common.frame.core.util.ToastUtils

class ChoosePictureQTBaseActivity : MXBJBaseActivity() {
    private var again: String? = null
    private var choosePicAdapter: QTChoosePicAdapter? = null
    /**
     * Built eagerly so initView can attach it. choosePicAdapter stays null until initData wraps
     * dataList.
     */
    private var checkedPicAdapter = QTCheckedPicAdapter()
    /**
     * Entry 0 is always the ChoosePicBean(4) header, followed by type-1 photo items.
     */
    private val dataList: MutableList<ChoosePicBean> = mutableListOf()
    // 用户选中的图片路径
    private val choosePicUrlList: ArrayList<String> = arrayListOf()

    /**
     * Nothing is read back from the camera screen. Returning to this activity triggers onRestart,
     * which rescans MediaStore and picks up any new photo.
     */
    private fun openCamera(){
        val cameraIntent = Intent(this, TakeCamWMActivity::class.java).apply {
            putExtra("isTake",true)
        }
        startActivity(cameraIntent)
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // Request code 2. While choosePicAdapter is still null, the ?. call leaves the grid as it
        // is, and initData later wraps the filled dataList.
        checkPermissions(storagePermissions(), 2){
            //权限请求通过
            getSystemPhotoList(this)
            choosePicAdapter?.setList(dataList)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestCameraPermission() {
        // Request code 1 for the camera, separate from the storage request.
        checkPermissions(cameraPermissions(),1){
            openCamera()
        }
    }

    @SuppressLint("Recycle")
    private fun getSystemPhotoList(context: Context): List<String>? {
        dataList.clear()
        dataList.add(ChoosePicBean(4))
        
        val photoList = arrayListOf<String>()
        val photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI // 获得图片uri
        val contentResolver = context.contentResolver // 获取内容解析者对象
        // With no projection, selection or sort order, every image row is returned in the
        // provider's default order.
        val cursor = contentResolver.query(photoUri, null, null, null, null)
        
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // For "/a/IMG.JPG" the index lands just after the dot, so the type is "jpg" and
                // the path is kept. A path with no dot gives -1 + 1 = 0, so the whole path is
                // taken as the type.
                val index = imagePath.lastIndexOf(".") + 1
                val fileType = imagePath.substring(index, imagePath.length).lowercase()
                when(fileType) {
                    "jpg", "png", "jpeg", "bmp" -> {
                        val lastPhotoFile = File(imagePath)
                        // Rows whose file no longer exists on disk are dropped.
                        if (lastPhotoFile.exists()) {
                            photoList.add(imagePath)
                        }
                    }
                    else -> {}
                }
            }
            cursor.close()
            
            photoList.toList().forEach {
                val photoItem = ChoosePicBean(it, 1)
                // Restores each tick from choosePicUrlList, so selections survive the rescan in
                // onRestart.
                photoItem.isChecked = choosePicUrlList.contains(it)
                dataList.add(photoItem)
            }
            
            return photoList
        }
        // Closes the cursor on the empty path, where the loop above did not run.
        cursor?.close()
        return null
    }

    override fun onRestart() {
        super.onRestart()
        checkAndRequestPermission()
    }

    override fun setLayoutId(): Int {
        return R.layout.qt_activity_choose_picture
    }

    override fun initView(savedInstanceState: Bundle?) {
        SharedPrefs.put("isFirst",true)
        SharedPrefs.put("isFirst4",true)
        StatusBarUtil.fitsStatusBar(this, findViewById<RelativeLayout>(R.id.choose_picture_rl))
        StatusBarUtil.initStatusBar(this)
        loadAd(findViewById<FrameLayout>(R.id.fl_a_container))
        
        intent.getStringExtra("again")?.let {
            again = it
        }
        
        val glm = GridLayoutManager(this@ChoosePictureQTBaseActivity, 4)
        glm.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).layoutManager = glm
        // With no item animator, notifyItemChanged redraws a tile without a change animation.
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).itemAnimator = null
        
        val llm = LinearLayoutManager(this@ChoosePictureQTBaseActivity)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).layoutManager = llm
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).itemAnimator = null
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter = checkedPicAdapter
        
        checkAndRequestPermission()
        
        ClickUtils.setOnEventClick(findViewById<ImageView>(R.id.choose_picture_close), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                finish()
            }
        })
        
        ClickUtils.setOnEventClick(findViewById<TextView>(R.id.choose_picture_complete), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // Exactly 50 is allowed; 51 or more only shows the toast.
                if(choosePicUrlList.size > 50){
                    ToastUtils.showShort("图片不能超过50张")
                }else{
                    checkExitVipExpired {
                        showLoading(R.string.processing)
                        // Waits 1200 ms with the loading indicator showing, then passes the ticked
                        // paths under "imageUriList" and closes this screen.
                        GlobalScope.launch {
                            delay(1200)
                            hideLoading()
                            Intent(this@ChoosePictureQTBaseActivity, AddWardrobeActivity::class.java).apply {
                                putStringArrayListExtra("imageUriList", choosePicUrlList)
                                startActivity(this)
                            }
                            finish()
                        }
                    }
                }
            }
        })
        // Position indexes choosePicUrlList, the list the strip shows. The grid item is found by
        // path before removeAt, because the lookup reads that same index. The path must still be
        // in dataList, or the !! throws.
        checkedPicAdapter.setOnDeleteListener(object : QTCheckedPicAdapter.OnDeleteListener{
            override fun delete(position: Int) {
                checkExitVipExpired {
                    val checkedItem = dataList.findLast {
                        it.path == choosePicUrlList[position]
                    }
                    checkedItem!!.isChecked = false
                    // The whole grid is refreshed because the grid index of the unticked item is
                    // not tracked here.
                    choosePicAdapter!!.notifyDataSetChanged()
                    choosePicUrlList.removeAt(position)
                    checkedPicAdapter.setList(choosePicUrlList)
                    // Keeps the button and counter in step with the list, as the grid click
                    // handler does.
                    findViewById<TextView>(R.id.choose_picture_complete).isEnabled = choosePicUrlList.isNotEmpty()
                    findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                        choosePicUrlList.size.toString()
                }
            }
        })
    }

    // 类型为2的条目占满一行（4列），其余占1列
    private fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
        return when(viewType){
            // Photo items take one of the four columns.
            1 -> 1
            2 -> 4
            else -> 1
        }
    }

    override fun initData() {
        // The adapter wraps dataList itself, so getSystemPhotoList's edits reach it once setList
        // or a notify call runs.
        choosePicAdapter = QTChoosePicAdapter(dataList)
        choosePicAdapter?.setGridSpanSizeLookup(::getSpanSize)
        choosePicAdapter?.setOnItemChildClickListener{baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.data[i] as ChoosePicBean
            when(view.id){
                R.id.iv_choose_pic -> {
                    // add appends, so the strip keeps click order. remove drops the first matching
                    // path.
                    item.isChecked = !item.isChecked
                    
                    if(item.isChecked){
                        choosePicUrlList.add(item.path)
                    }else{
                        choosePicUrlList.remove(item.path)
                    }
                    
                    // Only the clicked tile is redrawn; the strip is refreshed from the whole
                    // list.
                    choosePicAdapter?.notifyItemChanged(i)
                    checkedPicAdapter.setList(choosePicUrlList)
                    
                    if(choosePicUrlList.isNotEmpty()){
                        // Scrolls the strip to the newest tick, which is always last.
                        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).smoothScrollToPosition(choosePicUrlList.size - 1)
                        findViewById<TextView>(R.id.choose_picture_complete).isEnabled = true
                    } else {
                        findViewById<TextView>(R.id.choose_picture_complete).isEnabled = false
                    }
                    
                    findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                        choosePicUrlList.size.toString()
                }
                // Camera permission is asked for only when the camera tile is clicked.
                R.id.iv_choose_pic_photograph -> {
                    checkAndRequestCameraPermission()
                }
            }
        }
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).adapter = choosePicAdapter
    }
}
