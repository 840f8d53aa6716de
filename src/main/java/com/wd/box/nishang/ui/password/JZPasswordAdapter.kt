/*
 * Binds PasswordInfo items to jz_item_password rows, showing a type icon, the remarks, the name
 * and the password. Four row views are registered for child clicks, so the host handles delete,
 * edit and the two copy actions through the adapter's child-click listener.
 */
package com.wd.box.nishang.ui.password

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import com.wd.box.nishang.common.password.PasswordInfo

class JZPasswordAdapter(private val activity: Activity) :
    BaseQuickAdapter<PasswordInfo, BaseViewHolder>(R.layout.jz_item_password) {

    init {
        // Taps on these ids go to the child-click listener, not the item-click listener.
        addChildClickViewIds(
            R.id.iv_password_delete,
            R.id.iv_password_edit,
            R.id.tv_password_copy_n,
            R.id.tv_password_copy_p
        )
    }

    override fun convert(holder: BaseViewHolder, item: PasswordInfo) {
        // Types 0–3 map to icons 1–4. Any other value sets no image, so a recycled row keeps the
        // icon of its previous item.
        when (item.type) {
            0 -> {
                holder.setImageResource(R.id.iv_password_type, R.mipmap.password_type_1)
            }
            1 -> {
                holder.setImageResource(R.id.iv_password_type, R.mipmap.password_type_2)
            }
            2 -> {
                holder.setImageResource(R.id.iv_password_type, R.mipmap.password_type_3)
            }
            3 -> {
                holder.setImageResource(R.id.iv_password_type, R.mipmap.password_type_4)
            }
        }
        holder.setText(R.id.tv_password_remarks, item.remarks)
        holder.setText(R.id.tv_password_name, item.name)

        holder.setText(R.id.tv_password_password, item.password)
    }

}
