/*
 * Binds each SpecialItem to item_special: its name, its amount with the 元 suffix, and a checkbox
 * mirroring isSelected.
 */
package com.wd.box.nishang.ui.box.tax

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R

class QMSpecialItemAdapter : BaseQuickAdapter<SpecialItem, BaseViewHolder>(R.layout.item_special) {
    override fun convert(holder: BaseViewHolder, item: SpecialItem) {
        holder.setText(R.id.tv_item_name, item.name)
        holder.setText(R.id.tv_item_amount, "${item.amount}元")
        // The checkbox only reflects the item, so a change to isSelected shows once the row is
        // bound again.
        holder.getView<CheckBox>(R.id.cb_item).isChecked = item.isSelected
    }
}
