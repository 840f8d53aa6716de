/*
 * Binds each SunnyActivitiesDetails into an item_sunny_activities_right row by loading its image,
 * filling title and content, and showing isCollect as the collect icon's selected state. Taps go
 * to two optional callbacks set by the caller: the collect icon fires onCollectClick, and the rest
 * of the row fires onDetailsClick.
 */
package com.wd.box.nishang.ui.turntable.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesDetails
import org.jetbrains.anko.sdk27.coroutines.onClick

class SunnyActivitiesRightAdapter: BaseQuickAdapter<SunnyActivitiesDetails, BaseViewHolder>(R.layout.item_sunny_activities_right) {

    //  点击回调
    var onDetailsClick: ((Int,SunnyActivitiesDetails) -> Unit)? = null

    //  收藏点击回调
    var onCollectClick: ((Int,SunnyActivitiesDetails) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: SunnyActivitiesDetails) {
        val iv = holder.getView<ImageView>(R.id.iv_sunny_activities_right)
        val collectView = holder.getView<ImageView>(R.id.tv_sunny_activities_collect)

        // The logo serves as both placeholder and error image, so a row shows it while loading or
        // after a failed load.
        Glide.with(context)
            .load(item.imageString)
            .placeholder(R.mipmap.icon_logo)
            .error(R.mipmap.icon_logo)
            .centerCrop()
            .into(iv)

        holder.setText(R.id.tv_sunny_activities_title,item.title)
        holder.setText(R.id.tv_sunny_activities_content,item.content)

        //  收藏
        collectView.isSelected = item.isCollect
        collectView.onClick {
            // The position is read when the tap happens, not captured during binding, so after
            // list changes the callback gets the row's current index and its item.
            onCollectClick?.invoke(holder.bindingAdapterPosition,getItem(holder.bindingAdapterPosition))
        }

        //  详情点击
        holder.itemView.onClick {
            onDetailsClick?.invoke(holder.bindingAdapterPosition,getItem(holder.bindingAdapterPosition))
        }
    }

}
