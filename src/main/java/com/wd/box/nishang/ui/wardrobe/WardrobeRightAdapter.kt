package com.wd.box.nishang.ui.wardrobe

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R

/**
 * The clothes of one sub-category; the delete mark shows in edit mode.
 */
class WardrobeRightAdapter : BaseQuickAdapter<WardrobeBean, BaseViewHolder>(R.layout.item_wardrobe_right) {
    var editMode = false

    init {
        addChildClickViewIds(R.id.iv_wardrobe_right_delete)
    }

    override fun convert(holder: BaseViewHolder, item: WardrobeBean) {
        Glide.with(context)
            .load(item.path)
            .apply(RequestOptions().centerCrop().placeholder(R.mipmap.glide_error_img).error(R.mipmap.glide_error_img))
            .into(holder.getView<ImageView>(R.id.iv_wardrobe_right_picture))
        holder.setGone(R.id.iv_wardrobe_right_delete, !editMode)
    }
}
