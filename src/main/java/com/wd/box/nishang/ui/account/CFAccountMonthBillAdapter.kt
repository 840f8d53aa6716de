/*
 * Binds the account screen's sectioned month list, in which each CFHomeSection is either a day
 * header or a single bill. A tapped row's data index goes to the adapter's item-click listener.
 */
package com.wd.box.nishang.ui.account

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.account.bean.CFHomeSection

/**
 * The month's bills: a header per day (date, weekday, the day's income and expense), then a row per bill
 * (category, remarks, amount signed by its type). A bill row's root is ll_bill_details.
 */
class CFAccountMonthBillAdapter(data: MutableList<CFHomeSection>) :
    BaseSectionQuickAdapter<CFHomeSection, BaseViewHolder>(R.layout.item_account_bill_header, R.layout.item_account_bill, data) {

    override fun convertHeader(helper: BaseViewHolder, item: CFHomeSection) {
        // A header section without dailyBillDetail returns before any text is set.
        val day = item.dailyBillDetail ?: return
        helper.setText(R.id.tv_day_date, day.billDate)
            .setText(R.id.tv_day_week, day.weekFlag)
            .setText(R.id.tv_day_income, "收入 ${day.incomeAmount}")
            .setText(R.id.tv_day_expend, "支出 ${day.expenditureAmount}")
    }

    override fun convert(holder: BaseViewHolder, item: CFHomeSection) {
        // A bill section without userAccountBook is skipped the same way.
        val book = item.userAccountBook ?: return
        holder.setText(R.id.tv_item_bill_name, book.billName)
            .setText(R.id.tv_item_remarks, book.remarks)
            .setText(R.id.tv_item_amount, (if (book.billTypeName == "收入") "+" else "-") + book.billAmount)
    }

    // Rows can be made before the screen sets its item-click listener (setListData measures the list
    // during initView), so each row is bound to click whether or not a listener is set yet.
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        viewHolder.itemView.setOnClickListener { v ->
            val position = viewHolder.bindingAdapterPosition
            // NO_POSITION appears while the row is being removed or rebound, and taps in that
            // state are dropped.
            if (position != RecyclerView.NO_POSITION) setOnItemClick(v, position - headerLayoutCount)
        }
    }
}
