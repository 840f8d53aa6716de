/*
 * Binds liked activities to a picture and a title, and offers a click callback that receives both
 * the position and the item.
 */
package com.wd.box.nishang.ui.turntable.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesDetails

/**
 * The strip of liked activities.
 */
class SunnyActivitiesLikeAdapter :
    BaseQuickAdapter<SunnyActivitiesDetails, BaseViewHolder>(R.layout.item_sunny_activities_like) {

    /**
     * Wraps the library's item click so callers get the position and the item at it. Each call
     * sets the adapter's item click listener anew.
     */
    fun setOnItemClick(listener: (Int, SunnyActivitiesDetails) -> Unit) =
        setOnItemClickListener { _, _, position -> listener(position, getItem(position)) }

    override fun convert(holder: BaseViewHolder, item: SunnyActivitiesDetails) {
        // The image is cropped to fill the view. The logo stands in while loading and when the
        // image cannot be loaded.
        Glide.with(context)
            .load(item.imageString)
            .placeholder(R.mipmap.icon_logo)
            .error(R.mipmap.icon_logo)
            .centerCrop()
            .into(holder.getView<ImageView>(R.id.iv_sunny_activities_like_picture))
        holder.setText(R.id.tv_sunny_activities_like_title, item.title)
    }
}
