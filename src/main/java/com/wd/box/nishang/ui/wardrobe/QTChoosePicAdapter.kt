/*
 * Renders chooser cells by type. Photos get a cropped thumbnail and a check mark; the camera tile
 * comes from its layout unchanged.
 */
package com.wd.box.nishang.ui.wardrobe

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R

/**
 * The chooser's grid: the camera tile (type 4), then the album's photos (type 1) with their check mark.
 */
class QTChoosePicAdapter(data: MutableList<ChoosePicBean>) : BaseMultiItemQuickAdapter<ChoosePicBean, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_qt_choose_pic)
        addItemType(4, R.layout.item_qt_choose_camera)
        // Taps on these ids go to the child click listener that the adapter's user sets.
        addChildClickViewIds(R.id.iv_choose_pic, R.id.iv_choose_pic_photograph)
    }

    override fun convert(holder: BaseViewHolder, item: ChoosePicBean) {
        // Type 4 cells need no binding, so only photos reach the loading below.
        if (item.itemType == 1) {
            Glide.with(context)
                .load(item.path)
                .apply(RequestOptions().centerCrop().placeholder(R.mipmap.glide_error_img).error(R.mipmap.glide_error_img))
                .into(holder.getView<ImageView>(R.id.iv_choose_pic))
            // Set on every bind, so a recycled cell never keeps another photo's mark.
            holder.setVisible(R.id.iv_choose_pic_check, item.isChecked)
        }
    }
}
