/*
 * Shows the saved turntable decisions grouped by date, newest first, or an empty-state view when
 * there are none. The list and adapter are built once in initView, and on every resume
 * setupHistoricalDecisions reloads TurntableData.historicalDecisions, sorts it, groups it into one
 * bean per date and hands the groups to the adapter. Because the reload happens in onResume,
 * entries added while this screen was away appear when it returns.
 */
package com.wd.box.nishang.ui.turntable

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wd.box.nishang.R
import com.wd.box.nishang.ext.applyLayoutInset
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.ui.turntable.adapter.HistoricalDecisionsAdapter
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisions
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisionsBean
import com.wd.box.nishang.ui.turntable.data.TurntableData
import com.wd.box.nishang.utils.ClickHelper
import com.wd.box.nishang.utils.SpUtils
import com.wd.box.nishang.utils.TopBarHelper
import java.text.SimpleDateFormat
import java.util.ArrayList

class HistoricalDecisionsActivity : MXBJBaseActivity() {

    private var historicalDecisionsAdapter: HistoricalDecisionsAdapter? = null
    /**
     * Holds the last list read from TurntableData; setupHistoricalDecisions replaces it on every
     * resume.
     */
    private var historicalDecisions = ArrayList<HistoricalDecisions>()
    /**
     * Each entry's date string is parsed with this pattern, so a date in any other form throws
     * ParseException inside the sort.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd")

    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst2", true)
        applyLayoutInset(findViewById<FrameLayout>(R.id.fl_container))
        TopBarHelper.initTopBar(this, findViewById<RelativeLayout>(R.id.rl_historical_decisions_top))
        TopBarHelper.setup(this)
        ClickHelper.setOnBackClick(findViewById<ImageView>(R.id.iv_historical_decisions_back),
            object : ClickHelper.Callback {
                override fun onClick() {
                    finish()
                }
            })
        findViewById<RecyclerView>(R.id.recycler_historical_decisions).layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        historicalDecisionsAdapter = HistoricalDecisionsAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_historical_decisions).adapter =
            historicalDecisionsAdapter
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Builds one bean per distinct date, in first-seen order. The input is already sorted newest
     * first, so the groups come out newest first too. For example, entries dated D1, D2, D1 (with
     * D2 later) sort to D2, D1, D1 and become two groups: D2 with one entry and D1 with two.
     */
    private fun initHistoricalDecisionsDate(historicalDecisions: ArrayList<HistoricalDecisions>): MutableList<HistoricalDecisionsBean> {
        val dateGroups = ArrayList<HistoricalDecisionsBean>()
        val historicalDecisionsDates = java.util.ArrayList<String>()
        for (details in historicalDecisions)
            historicalDecisionsDates.add(details.date)
        for (date in historicalDecisionsDates.distinct())
            dateGroups.add(
                HistoricalDecisionsBean(
                    date,
                    java.util.ArrayList()
                )
            )

        // Rescans every entry for each group, which costs groups times entries comparisons. Within
        // a group, entries keep their sorted order.
        for (i in 0 until dateGroups.size) {
            for (j in historicalDecisions.indices) {
                if (historicalDecisions[j].date == dateGroups[i].date)
                    dateGroups[i].list.add(historicalDecisions[j])
            }
        }
        return dateGroups
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in initData keeps the list current after returning from
        // another screen.
        setupHistoricalDecisions()
    }

    private fun setupHistoricalDecisions() {
        historicalDecisions = TurntableData.historicalDecisions
        // Only the list or the empty view is visible at a time.
        if (historicalDecisions.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_historical_decisions).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_historical_decisions_empty).visibility =
                View.GONE
            // Newest date first
            historicalDecisions.sortWith { a, b ->
                val starDate = df.parse(a.date)
                val endDate = df.parse(b.date)
                // Returning 1 when a is earlier puts later dates first. Entries with equal dates
                // compare as 0, so the sort keeps their relative order.
                if (starDate != null && starDate.before(endDate)) {
                    1
                } else if (starDate != null && starDate == endDate) {
                    0
                } else -1
            }
            // If the adapter has not been created yet, the safe call skips the update.
            historicalDecisionsAdapter?.setNewData(initHistoricalDecisionsDate(historicalDecisions))
        } else {
            findViewById<RecyclerView>(R.id.recycler_historical_decisions).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_historical_decisions_empty).visibility =
                View.VISIBLE
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_historical_decisions

    override fun initData() {}
}
