/*
 * Keeps one row of a list selected and styles each row by whether it is selected. The selected row
 * gets a bold black title, a visible picture and a white background. The other rows get a normal
 * grey title, a hidden picture and a light grey background. setSelected stores the new position,
 * calls the listener, then redraws every row.
 */
package com.wd.box.nishang.ui.turntable.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesBean
import common.extensions.view.setBackgroundColorRes
import common.extensions.view.setTextColorRes

class SunnyActivitiesLeftAdapter :
    BaseQuickAdapter<SunnyActivitiesBean, BaseViewHolder>(R.layout.item_sunny_activities_left) {


    /**
     * Starts at 0, so the first row shows as selected before any call.
     */
    private var mSelectPosition = 0

    // 自定义选项选中监听事件
    var onTypeSelected: ((position: Int, item: SunnyActivitiesBean) -> Unit)? = null

    fun setSelected(position: Int) {
        // Choosing the row that is already selected does nothing: there is no callback and no
        // redraw.
        if (mSelectPosition == position) {
            return
        }
        mSelectPosition = position
        // The position must be a valid index into the data for getItem.
        onTypeSelected?.invoke(position, getItem(position))
        // A full redraw restyles both the old selected row and the new one.
        notifyDataSetChanged()

    }

    override fun convert(holder: BaseViewHolder, item: SunnyActivitiesBean) {
        // 设置数据
        val tv = holder.getView<TextView>(R.id.tv_sunny_activities_left_title)
        // Both branches set every styled property, so a recycled row never keeps the other state's
        // look.
        if (holder.adapterPosition == mSelectPosition) {
            tv.text = item.title
            tv.setTypeface(null, Typeface.BOLD)
            tv.setTextColorRes(R.color.color000000)
            holder.setVisible(R.id.iv_sunny_activities_left_picture, true)
            holder.itemView.setBackgroundColorRes(R.color.color_ffffff)
        } else {
            tv.text = item.title
            tv.setTypeface(null, Typeface.NORMAL)
            tv.setTextColorRes(R.color.color_666666)
            holder.setGone(R.id.iv_sunny_activities_left_picture, true)
            holder.itemView.setBackgroundColorRes(R.color.color_f5f6f7)
        }
    }
}
