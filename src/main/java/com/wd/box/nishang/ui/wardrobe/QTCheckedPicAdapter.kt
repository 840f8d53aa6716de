/*
 * Shows picked picture paths as cropped thumbnails and passes delete taps to one listener as
 * positions.
 */
package com.wd.box.nishang.ui.wardrobe

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R

/**
 * The strip of picked pictures; each one's delete mark reports its position.
 */
class QTCheckedPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_qt_checked_pic) {
    /**
     * Without a listener, delete taps are ignored.
     */
    private var listener: OnDeleteListener? = null

    fun setOnDeleteListener(listener: OnDeleteListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context)
            .load(item)
            .apply(RequestOptions().centerCrop().placeholder(R.mipmap.glide_error_img).error(R.mipmap.glide_error_img))
            .into(holder.getView<ImageView>(R.id.iv_checked_pic))
        // adapterPosition is read at tap time, so it reflects earlier removals. It is NO_POSITION
        // (-1) while the row has no current position, and the listener must handle that case.
        holder.getView<View>(R.id.iv_checked_pic_delete).setOnClickListener { listener?.delete(holder.adapterPosition) }
    }

    interface OnDeleteListener {
        fun delete(position: Int)
    }
}
