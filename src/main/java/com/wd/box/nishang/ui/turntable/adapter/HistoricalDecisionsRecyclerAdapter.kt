/*
 * Binds one decision row, setting its title, content and time of day. The time keeps the hour as a
 * plain number and pads the minute and second to two digits.
 */
package com.wd.box.nishang.ui.turntable.adapter

import android.annotation.SuppressLint
import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisions
import java.text.DecimalFormat

/**
 * 转盘-历史决策
 */
class HistoricalDecisionsRecyclerAdapter(val activity: Activity) :
    BaseQuickAdapter<HistoricalDecisions, BaseViewHolder>(R.layout.item_historical_decisions_content) {

    /**
     * The "00" pattern pads single digits, so hour 9, minute 5, second 7 shows as "9:05:07".
     */
    private var decimalFormat = DecimalFormat("00")

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: HistoricalDecisions) {
        holder.setText(R.id.tv_historical_decisions_title, item.title)
        holder.setText(R.id.tv_historical_decisions_content, item.content)
        holder.setText(
            R.id.tv_historical_decisions_time,
            item.hour.toString() + ":" + decimalFormat.format(item.minute) + ":" + decimalFormat.format(
                item.second
            )
        )
    }
}
