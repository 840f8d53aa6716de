/*
 * Shows wardrobe categories as a list where exactly one row is highlighted. The highlighted index
 * lives in mSelectPosition and starts at 0, so the first row is highlighted before any selection
 * is made. setSelected changes the index, passes the newly chosen item to the then callback and
 * redraws every row, and convert styles each row by comparing its position with that index.
 */
package com.wd.box.nishang.ui.wardrobe

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

class WardrobeLeftAdapter : BaseQuickAdapter<WardrobeBean, BaseViewHolder>(R.layout.item_wardrobe_left) {

    private var mSelectPosition = 0

    fun setSelected(position: Int) {
        // Choosing the row that is already selected does nothing, so then is not called again for
        // the same position.
        if (mSelectPosition == position) return
        mSelectPosition = position
        // The callback runs before the redraw, and position must index existing data for getItem
        // to succeed.
        then?.invoke(position, getItem(position))
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: WardrobeBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_wardrobe_left_title)
        // Both branches set every attribute because recycled holders keep the styling of the row
        // they showed before.
        if (holder.adapterPosition == mSelectPosition) {
            tvTitle.text = item.title
            tvTitle.setTypeface(null, Typeface.BOLD)
            tvTitle.textColorResource = R.color.color_333333
            holder.setVisible(R.id.iv_wardrobe_left_picture, true)
            holder.itemView.backgroundColorResource = R.color.color_f5f6f7
        } else {
            tvTitle.text = item.title
            tvTitle.setTypeface(null, Typeface.NORMAL)
            tvTitle.textColorResource = R.color.color_666666
            holder.setGone(R.id.iv_wardrobe_left_picture, true)
            holder.itemView.backgroundColorResource = R.color.color_ffffff
        }
    }

    var then: ((position: Int, bean: WardrobeBean) -> Unit)? = null
}
