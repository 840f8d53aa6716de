/*
 * Binds each solar term row: its name, its time, a picture loaded by Glide, and the selected state
 * taken from isSelector.
 */
package com.wd.box.nishang.ui.solar

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import com.wd.box.nishang.bean.SolatTerm

/** The solar terms: name, picture and date; the selected row is drawn selected. */
class SolatAdapter : BaseQuickAdapter<SolatTerm, BaseViewHolder>(R.layout.item_solat_term) {
    override fun convert(holder: BaseViewHolder, item: SolatTerm) {
        holder.setText(R.id.tv_solat_name, item.name)
        holder.setText(R.id.tv_solat_time, item.time)
        // The logo shows while the picture loads and when it fails to load.
        Glide.with(context).load(item.pic).placeholder(R.mipmap.icon_logo).error(R.mipmap.icon_logo)
            .into(holder.getView<ImageView>(R.id.iv_solat_pic))
        // Set on every bind, so a recycled row never keeps another item's selection.
        holder.itemView.isSelected = item.isSelector
    }
}
