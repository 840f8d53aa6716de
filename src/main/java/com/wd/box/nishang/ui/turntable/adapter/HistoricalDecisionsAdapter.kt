/*
 * Shows the turntable decision history grouped by day, with one header row per
 * HistoricalDecisionsBean and a nested list of its decisions. Each bind labels the header,
 * attaches a new HistoricalDecisionsRecyclerAdapter, sorts the day's list by time with the latest
 * first, and hands the list to that adapter.
 */
package com.wd.box.nishang.ui.turntable.adapter

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisions
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisionsBean
import com.wd.box.nishang.ui.turntable.util.getCurrentDate
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 转盘-历史决策
 */
class HistoricalDecisionsAdapter(val activity: Activity) :
    BaseQuickAdapter<HistoricalDecisionsBean, BaseViewHolder>(R.layout.item_historical_decisions_head) {

    private var historicalDecisionsRecyclerAdapter: HistoricalDecisionsRecyclerAdapter? = null

    /**
     * Read once when the adapter is created, as year, month and day in indices 0 to 2.
     */
    private var cDate: IntArray? = getCurrentDate()

    private var df = SimpleDateFormat("HH:mm:ss")

    override fun convert(holder: BaseViewHolder, item: HistoricalDecisionsBean) {
        // Built from plain ints with no zero padding, so item.date must use the same unpadded form
        // to be labelled 今日.
        if (item.date == cDate!![0].toString() + "-" + cDate!![1] + "-" + cDate!![2]) {
            holder.setText(R.id.tv_historical_decisions_head, "今日")
        } else {
            holder.setText(R.id.tv_historical_decisions_head, item.date)
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.head_historical_decisions_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A new child adapter is made on every bind, so this field only holds the last one bound.
        historicalDecisionsRecyclerAdapter = HistoricalDecisionsRecyclerAdapter(activity)
        recyclerView.adapter = historicalDecisionsRecyclerAdapter
        val historicalDecisions = item.list
        // Sorts item.list in place: when o1 is earlier it returns 1, so 9:05:30 goes after
        // 10:00:00.
        historicalDecisions.sortWith(Comparator { o1: HistoricalDecisions, o2: HistoricalDecisions ->
            //时间倒序
            val date1: Date? = df.parse(o1.hour.toString() + ":" + o1.minute + ":" + o1.second)
            val date2: Date? = df.parse(o2.hour.toString() + ":" + o2.minute + ":" + o2.second)
            if (date1 != null && date1.before(date2)) 1 else -1
        })
        historicalDecisionsRecyclerAdapter?.setNewData(historicalDecisions)
    }
}
