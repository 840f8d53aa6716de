/*
 * Lists the saved countdowns and shows the nearest upcoming one in a header, reloading both every
 * time the screen resumes. initView sets up the list, the add button and the row buttons. onResume
 * calls getCountdownList, which reads CountdownDao, switches between the empty and filled layouts,
 * and picks the header entry. The add, top, edit and delete actions each run inside runWithAd. Top
 * and delete then reload the list and close the swiped row, keyed by the bean id.
 */
package com.wd.box.nishang.ui.countdown

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidx.utils.PlateMmkvUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.wd.box.nishang.R
import com.wd.box.nishang.ad.runWithAd
import com.wd.box.nishang.ad.showBannerAd
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.ui.countdown.adapter.CountdownListAdapter
import com.wd.box.nishang.ui.countdown.bean.CountdownBean
import com.wd.box.nishang.ui.countdown.dao.CountdownDao
import app.box.ui.main.countdown.dialog.popup.DeleteCountdownDialog
import com.wd.box.nishang.ui.countdown.view.CountDownTextView
import com.wd.box.nishang.utils.ClickUtils
import com.wd.box.nishang.utils.DateUtils
import com.wd.box.nishang.utils.StatusBarUtils
import java.text.SimpleDateFormat

class CountdownActivity : MXBJBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.fragment_countdown
    }

    private var countdownListAdapter: CountdownListAdapter? = null

    /**
     * The pattern matches the strings compareDates builds, with year, month and day followed by
     * their Chinese markers, so the two must change together.
     */
    private var df = SimpleDateFormat("yyyy年MM月dd日")

    override fun initView(savedInstanceState: Bundle?) {
        // Both keys are set to true each time this view is initialised.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst3", true)
        StatusBarUtils.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        // Vertical scrolling is turned off, so the RecyclerView itself never scrolls vertically.
        val linearLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        findViewById<RecyclerView>(R.id.rv_countdown).apply {
            layoutManager = linearLayoutManager
        }
        // The adapter starts empty; getCountdownList gives it data.
        countdownListAdapter = CountdownListAdapter()
        findViewById<RecyclerView>(R.id.rv_countdown).apply {
            adapter = countdownListAdapter
        }

        ClickUtils.setOnEventClick(
            findViewById<ImageView>(R.id.iv_add),
            object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    this@CountdownActivity.runWithAd {
                        // A blank CountdownBean opens the editor for a new entry, while the edit
                        // action passes an existing bean.
                        AddCountdownActivity.start(this@CountdownActivity, CountdownBean())
                    }
                }
            })

        countdownListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The cast assumes every adapter item is a CountdownBean.
        val data = adapter.getItem(position) as CountdownBean
        when (view.id) {
            R.id.tv_top -> {
                this.runWithAd {
                    // The entry is pinned first, then the list is reloaded, then the open row is
                    // closed.
                    CountdownDao.setTop(data)
                    getCountdownList()
                    countdownListAdapter?.binderHelper?.closeLayout(data.id.toString())
                }
            }
            R.id.tv_edit -> {
                this.runWithAd {
                    // The list is not reloaded here; onResume does it on return from the editor.
                    AddCountdownActivity.start(this, data)
                    countdownListAdapter?.binderHelper?.closeLayout(data.id.toString())
                }
            }
            R.id.tv_delete -> {
                this.runWithAd {
                    // Nothing is deleted until the dialog's delete callback runs.
                    showDeleteDialog(data)
                }
            }
        }
    }

    private fun showDeleteDialog(data: CountdownBean) {
        DeleteCountdownDialog(this).apply {
            attachListener(object : DeleteCountdownDialog.OnDeleteListener {
                override fun delete() {
                    CountdownDao.delete(data)
                    getCountdownList()
                    countdownListAdapter?.binderHelper?.closeLayout(data.id.toString())
                }
            })
            show()
        }
    }

    private fun onBackClick(it: View) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume brings in entries added or changed in AddCountdownActivity.
        getCountdownList()
    }

    @SuppressLint("SetTextI18n")
    private fun getCountdownList() {
        val countdownList = CountdownDao.loadAll()
        if (countdownList.size > 0) {
            findViewById<NestedScrollView>(R.id.ll_countdown).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            countdownListAdapter?.setNewData(countdownList)

            //复制数据库中现有的倒数日
            val countdownArrayList: MutableList<CountdownBean> = ArrayList()
            // The sort works on a copy, so the adapter keeps the order returned by CountdownDao.
            countdownArrayList.addAll(countdownList)
            //按照时间远近进行排序
            countdownArrayList.sortWith { o1, o2 ->
                compareDates(
                    o1,
                    o2
                )
            }

            //找出还未到期的倒数日
            val upcomingCountdowns: MutableList<CountdownBean> = ArrayList()
            for (i in countdownArrayList.indices) {
                val time = DateUtils.toMillis(
                    "${countdownArrayList[i].year}-${countdownArrayList[i].month}-${countdownArrayList[i].day}"
                )
                // A positive toMillis value marks an entry as still ahead. The list is sorted
                // earliest first, so index 0 of the kept entries is the nearest. For example, if
                // the sorted values are -5, 300 and 900, the 300 entry is shown.
                if (time > 0) {
                    upcomingCountdowns.add(countdownArrayList[i])
                }
            }
            //找到后显示最近的一个倒数日
            if (upcomingCountdowns.size > 0) {
                findViewById<LinearLayout>(R.id.ll_countdown_date).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_countdown_empty).visibility = View.GONE
                val countdownBean = upcomingCountdowns[0]
                val duration = DateUtils.toMillis(
                    "${countdownBean.year}-${countdownBean.month}-${countdownBean.day}"
                )
                // The header view receives the same raw value that was used for the positive
                // check.
                findViewById<CountDownTextView>(R.id.tv_countdown_time).setCDownDuration(duration)
                // Month and day are not zero-padded, so month 5 and day 1 appear as "5.1". The
                // formatDate text follows after two spaces.
                findViewById<TextView>(R.id.tv_countdown_date).text = "${countdownBean.year}." +
                        "${countdownBean.month}.${countdownBean.day}  " +
                        DateUtils.formatDate(
                            countdownBean.year,
                            countdownBean.month,
                            countdownBean.day
                        )
            } else {
                // Entries exist but all are past, so only the header switches to its empty view;
                // the list stays visible.
                findViewById<LinearLayout>(R.id.ll_countdown_date).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_countdown_empty).visibility = View.VISIBLE
            }
        } else {
            findViewById<NestedScrollView>(R.id.ll_countdown).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        }
    }

    /**
     * Orders by calendar date, earliest first; equal dates give 0, so they keep their list order.
     */
    private fun compareDates(o1: CountdownBean, o2: CountdownBean): Int {
        // Both beans are parsed again on every comparison. If a bean's fields cannot be parsed
        // with df, parse throws ParseException, and the exception escapes the sort in
        // getCountdownList.
        return df.parse("${o1.year}年${o1.month}月${o1.day}日")
            .compareTo(df.parse("${o2.year}年${o2.month}月${o2.day}日"))
    }

    override fun initData() {
        // The banner ad is placed in the fl_a_r container.
        showBannerAd(findViewById<FrameLayout>(R.id.fl_a_r))
    }

}
