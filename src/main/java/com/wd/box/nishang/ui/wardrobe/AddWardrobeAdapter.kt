/*
 * Shows a sectioned list of WardrobeBean rows: header rows show only a title, and content rows
 * show a title that can be selected. The selection is one adapter position kept in
 * currentPosition. Clicking a content row stores its position, passes the position and item to
 * then, and rebinds every row so only that row is highlighted.
 */
package com.wd.box.nishang.ui.wardrobe

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import common.library.base.base.util.density.DensityUtils
import common.extensions.view.setTextColorRes

class AddWardrobeAdapter(data: MutableList<WardrobeBean>):
    BaseSectionQuickAdapter<WardrobeBean, BaseViewHolder>(R.layout.item_add_wardrobe_head,R.layout.item_add_wardrobe_content,data) {
    var then: ((adapterPosition: Int, data: WardrobeBean, isSelected: Boolean) -> Unit)? = null

    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    private var currentPosition = -1


    override fun convert(holder: BaseViewHolder, item: WardrobeBean) {
        val textView = holder.getView<TextView>(R.id.tv_add_wardrobe_content)
        textView.text = item.title
        // The highlight follows the position, not the item, so it is checked again on every
        // rebind.
        if (currentPosition == holder.adapterPosition){
            textView.setTextColorRes(R.color.colorAccent)
            textView.setBackgroundResource(R.drawable.shape_cancle_8)
        }else{
            textView.setTextColorRes(R.color.color333333)
            textView.setBackgroundResource(R.drawable.shape_f5f6f7_8)
        }
        // With 8 rows, position 7 gets a 95dp bottom margin and the rest get 0dp. New params are
        // built on each bind so a recycled view drops the 95dp margin.
        if (holder.adapterPosition == data.size - 1){
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(DensityUtils.dp2px(5f),DensityUtils.dp2px(10f),DensityUtils.dp2px(5f),DensityUtils.dp2px(95f))
            textView.layoutParams = layoutParams
        }else{
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(DensityUtils.dp2px(5f),DensityUtils.dp2px(10f),DensityUtils.dp2px(5f),DensityUtils.dp2px(0f))
            textView.layoutParams = layoutParams
        }
        // Select the clicked item, report it and redraw the list
        AntiShakeClick.onAntiViewClick(textView, object : AntiShakeClick.OnAntiClickListener {
            override fun onClick() {
                currentPosition = holder.adapterPosition
                // isSelected is always true here because currentPosition was just set to the same
                // position.
                then?.invoke(holder.adapterPosition, getItem(holder.adapterPosition), currentPosition == holder.adapterPosition)
                notifyDataSetChanged()
            }
        })

    }

    override fun convertHeader(helper: BaseViewHolder, item: WardrobeBean) {
        helper.setText(R.id.tv_add_wardrobe_head,item.title)
    }
}
