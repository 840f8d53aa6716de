/*
 * Lets the user file a batch of picked images under one clothing category. A three-column grid
 * lists fixed category headers and their entries; tapping one stores it as the target and sets
 * whether the save button is enabled. Save then appends each image as a new item under that
 * category in WardrobeStorage and closes the screen. The image URIs come from an intent extra read
 * in initView, and initData uses them to show the batch size and a preview of the first image.
 * selectedWardrobe is the state shared by the grid callback and the save handler.
 */
package com.wd.box.nishang.ui.wardrobe

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.launchOnUi
import app.ext.runOnUi
import app.lib.util.util.app.ClickHelper
import app.lib.util.util.app.StatusBarHelper
import app.lib.util.util.app.showToast
import app.client.core.module.feature.storage.WardrobeStorage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity

class AddWardrobeActivity:MXBJBaseActivity() {


    override fun setLayoutId(): Int = R.layout.activity_wardrobe_add

    private var wardrobeAdapter: AddWardrobeAdapter? = null
    /**
     * Stays null when the launching intent carries no "imageUriList" extra, and then both the save
     * handler and initData skip the images.
     */
    private var imageUris: ArrayList<String>? = null
    /**
     * Placeholder target until the grid callback supplies a tapped item.
     */
    private var selectedWardrobe = WardrobeBean(-1, "", "",-1,-1)

    companion object {
    // Category headers use -1 as parent; entries point to their header's index.
    fun buildWardrobeList(): MutableList<WardrobeBean> {
        // A header's first argument is its own position among the headers, from 0 to 5. An entry's
        // first argument counts up from 0 within its category. The second row, for example, is
        // entry 0 of header 0.
        val wardrobes: MutableList<WardrobeBean> = ArrayList()
        wardrobes.add(WardrobeBean(0, "上装", "", -1))
        wardrobes.add(WardrobeBean(0, "短袖","",0))
        wardrobes.add(WardrobeBean(1, "长袖","",0))
        wardrobes.add(WardrobeBean(2, "卫衣","",0))
        wardrobes.add(WardrobeBean(3, "毛衣","",0))
        wardrobes.add(WardrobeBean(4, "秋衣","",0))
        wardrobes.add(WardrobeBean(5, "其他","",0))
        wardrobes.add(WardrobeBean(1, "下装", "", -1))
        wardrobes.add(WardrobeBean(0, "短下装", "", 1))
        wardrobes.add(WardrobeBean(1, "长裤", "", 1))
        wardrobes.add(WardrobeBean(2, "长裙", "", 1))
        wardrobes.add(WardrobeBean(3, "棉裤", "", 1))
        wardrobes.add(WardrobeBean(4, "其他", "", 1))
        wardrobes.add(WardrobeBean(2, "套装", "", -1))
        wardrobes.add(WardrobeBean(0, "夏装套装", "", 2))
        wardrobes.add(WardrobeBean(1, "长袖连衣裙", "", 2))
        wardrobes.add(WardrobeBean(2, "秋装套装", "", 2))
        wardrobes.add(WardrobeBean(3, "冬装套装", "", 2))
        wardrobes.add(WardrobeBean(3, "外套", "", -1))
        wardrobes.add(WardrobeBean(0, "薄外套", "", 3))
        wardrobes.add(WardrobeBean(1, "厚外套", "", 3))
        wardrobes.add(WardrobeBean(2, "羽绒服", "", 3))
        wardrobes.add(WardrobeBean(4, "配饰", "", -1))
        wardrobes.add(WardrobeBean(0, "包包", "", 4))
        wardrobes.add(WardrobeBean(1, "围巾", "", 4))
        wardrobes.add(WardrobeBean(2, "毛呢帽", "", 4))
        wardrobes.add(WardrobeBean(3, "鸭舌帽", "", 4))
        wardrobes.add(WardrobeBean(4, "其他", "", 4))
        wardrobes.add(WardrobeBean(5, "鞋子", "", -1))
        wardrobes.add(WardrobeBean(0, "帆布鞋", "", 5))
        wardrobes.add(WardrobeBean(1, "马丁靴", "", 5))
        wardrobes.add(WardrobeBean(2, "凉拖鞋", "", 5))
        wardrobes.add(WardrobeBean(3, "运动鞋", "", 5))
        wardrobes.add(WardrobeBean(4, "其他", "", 5))
        return wardrobes
    }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setup(this, findViewById<RelativeLayout>(R.id.rl_wardrobe_add_top))
        StatusBarHelper.init(this)

        val intent = intent
        imageUris = intent?.getStringArrayListExtra("imageUriList")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_wardrobe_add)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        wardrobeAdapter = AddWardrobeAdapter(buildWardrobeList())
        // The callback passes the tapped item and a flag for the save button. The item becomes the
        // save target even when the flag is false.
        wardrobeAdapter?.then = { _, item, isClick ->
            runOnUi {
                selectedWardrobe = item
                findViewById<TextView>(R.id.tv_wardrobe_add_save).setEnabled(isClick)
            }
        }
        recyclerView.adapter = wardrobeAdapter
        val imageBack = findViewById<ImageView>(R.id.iv_wardrobe_add_back)
        ClickHelper.setOnClick(imageBack, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                finish()
            }
        })
        val imageClose = findViewById<ImageView>(R.id.iv_wardrobe_add_close)
        ClickHelper.setOnClick(imageClose, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                finish()
            }
        })
        val tvSave = findViewById<TextView>(R.id.tv_wardrobe_add_save)
        ClickHelper.setOnClick(tvSave, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                // The lookup matches a stored record only when both groupId and typeId equal the
                // target's, and the last match wins. select_wardrobes then refers to that record's
                // own list, so the appends below go into it. With no match it stays a fresh empty
                // list.
                val legalWardrobes = WardrobeStorage.loadWardrobe()
                var select_wardrobes = ArrayList<WardrobeBean>()
                if(legalWardrobes?.size!! > 0){
                    for (item in legalWardrobes){
                        if(item.groupId == selectedWardrobe.groupId && item.typeId == selectedWardrobe.typeId){
                            select_wardrobes = item.wardrobes
                        }
                    }
                }
                // A category holds at most 50 items
                if(select_wardrobes.size >= 50){
                    showToast("每个分类最多可添加50件衣服")
                    return
                }
                if (imageUris != null && imageUris!!.size > 0){
                    for(i in 0 until imageUris!!.size){
                        // New ids continue from the current count. With 48 items stored and 3
                        // images, the ids are 48, 49 and 50.
                        select_wardrobes.add(WardrobeBean(select_wardrobes.size,"",imageUris!![i],selectedWardrobe.groupId,selectedWardrobe.typeId))
                    }
                }
                // Catches batches that push the total past 50. In the example above the size ends
                // at 51, so only a toast shows and replaceWardrobe is not reached.
                if(select_wardrobes.size > 50){
                    showToast("每个分类最多可添加50件衣服")
                    return
                }
                launchOnUi {
                    // The whole list is attached to the tapped category item and stored through
                    // replaceWardrobe before the screen closes.
                    selectedWardrobe.wardrobes = select_wardrobes
                    WardrobeStorage.replaceWardrobe(selectedWardrobe)
                    finish()
                }
            }
        })
    }

    override fun initData() {
        // imageUris is assigned only in initView, so this shows nothing unless that method ran
        // first.
        if (imageUris?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.tv_wardrobe_add_number).text = imageUris?.size.toString()
            // The same drawable serves as both placeholder and error image, and only the first URI
            // is previewed.
            val options: RequestOptions = RequestOptions().centerCrop()
                .placeholder(R.mipmap.glide_error_img)
                .error(R.mipmap.glide_error_img)
            Glide.with(this)
                .load(imageUris!![0])
                .apply(options)
                .into(findViewById<ImageView>(R.id.iv_wardrobe_add_picture))
        }
    }

}
