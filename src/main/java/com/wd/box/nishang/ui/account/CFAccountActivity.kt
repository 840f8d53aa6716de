/*
 * Shows one month of locally stored bills as a list of day headers, each followed by that day's
 * entries, with the month's income and expense totals on top. chooseMonth is the state everything
 * turns on: refreshLocalData looks it up in the "billInfoList" read from BillStorage and passes
 * the matching CFHomeBillBean to setListData, which rebuilds dataList in place for the adapter.
 * Pulling down moves chooseMonth to a later stored month and pulling up to an earlier one. Each
 * gesture sets isLoadMore or isRefresh first, so setListData knows which slide-in animation to
 * play. Returning from request 100 clears both flags and reloads the month without animation.
 */
package com.wd.box.nishang.ui.account

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidx.utils.PlateMmkvUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import lib.base.core.common.module.bill.storage.BillStorage
import com.common.base.core.ext.launchWithActivity
import com.common.base.core.ext.showGuide
import com.common.base.core.view.ViewClickHelper
import com.common.base.core.view.ViewHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.account.bean.CFHomeBillBean
import com.wd.box.nishang.ui.account.bean.CFHomeSection
import com.wd.box.nishang.ui.account.bean.CFLocalBillInfo
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CFAccountActivity :
    MXBJBaseActivity() {
    /**
     * True after a pull-up. setListData then slides the list up from near the bottom of the
     * screen. A pull-down sets it back to false.
     */
    var isRefresh=false
    /**
     * True after a pull-down. setListData then slides the list down from 1000 px above. A pull-up
     * sets it back to false.
     */
    var isLoadMore=false
    /**
     * Created in initView. setListData and initData dereference it with !!, so they must run after
     * initView.
     */
    var accountMonthBillAdapter: CFAccountMonthBillAdapter? = null
    /**
     * Kept in yyyy-MM form, so split("-") yields the year first and the month second for the
     * header texts.
     */
    var chooseMonth = ""//当前选择的月份
    /**
     * The adapter holds this very list, so it is cleared and refilled in place rather than
     * reassigned. Positions from the swipe menu and item clicks index into it, with day headers
     * counted as rows.
     */
    var dataList: MutableList<CFHomeSection> = ArrayList()
    /**
     * Set from the calendar in initView, then replaced by each loaded bean's value, with null
     * stored as an empty string.
     */
    var lastMonth = ""//上一个月
    var nextMonth = ""//下一个月


    /**
     * 刷新数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clearing both flags makes setListData reload the current month without either slide
        // animation.
        if (requestCode == 100) {
            isLoadMore = false
            isRefresh = false
            refreshLocalData()
        }
    }

    override fun onResume() {
        super.onResume()
        // initView stores true under isFirst3, so the guide shows on a resume after it. The flag
        // is cleared before showing, so later resumes skip the guide.
        if (PlateMmkvUtils.getBoolean("isFirst3")) {
            PlateMmkvUtils.set("isFirst3", false)
            showGuide(this, findViewById<FrameLayout>(R.id.fl_bill))
        }
    }

    // 如果nowDate早于compareDate返回true,否则false（按yyyy-MM比较）
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        // Both strings are parsed by year and month only. A parse failure, such as an empty
        // string, is caught and leaves the result false. For example, March against May of the
        // same year gives true, and equal months give false because before is strict.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM")
        var result = false
        try {
            result = simpleDateFormat.parse(nowDate).before(simpleDateFormat.parse(compareDate))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun setListData(data: CFHomeBillBean) {
        // Clearing first keeps the previous month's sections from mixing with the new ones.
        dataList.clear()
        findViewById<SwipeRecyclerView>(R.id.rv_month_bill).removeAllViews()
        var str1 = data.totalIncomeAmount
        // Folds the zero amounts "0.0" and "0.00" to a plain "0" for display.
        if (str1 == "0.0" || str1 == "0.00") {
            str1 = "0"
        }
        findViewById<TextView>(R.id.tv_income).text=str1
        // The font steps down with the raw string length, not the shown one. More than 10
        // characters gives 16sp, 9 or 10 characters gives 19sp, and anything shorter gives 25sp.
        // For example, "12345678.90" has 11 characters and gets 16sp.
        if (data.totalIncomeAmount.length > 10) {
            findViewById<TextView>(R.id.tv_income).textSize = 16f
        } else if (data.totalIncomeAmount.length > 8) {
            findViewById<TextView>(R.id.tv_income).textSize = 19f
        } else {
            findViewById<TextView>(R.id.tv_income).textSize = 25f
        }
        // The expense total gets the same zero folding and the same length-based sizing.
        str1 = data.totalExpenditureAmount
        if (str1.equals("0.0") || str1.equals("0.00")) {
            str1 = "0"
        }
        findViewById<TextView>(R.id.tv_expend).text=str1
        if (data.totalExpenditureAmount.length > 10) {
            findViewById<TextView>(R.id.tv_expend).textSize = 16f
        } else if (data.totalExpenditureAmount.length > 8) {
            findViewById<TextView>(R.id.tv_expend).textSize = 19f
        } else {
            findViewById<TextView>(R.id.tv_expend).textSize = 25f
        }
        lastMonth = if (data.lastMonth == null) "" else data.lastMonth
        nextMonth = if (data.nextMonth == null) "" else data.nextMonth
        // Throws if the bean has no daily list. An empty list just leaves dataList empty, and the
        // no-bill view is shown.
        val dailyBillDetailList = data.dailyBillDetailList!!
        if (!dailyBillDetailList.isEmpty()) {
            for (detail in dailyBillDetailList) {
                // Each day becomes a header section followed by one section per book entry, so
                // adapter positions count the headers too.
                dataList.add(CFHomeSection(true, detail))
                val userAccountBooks = detail.userAccountBooks
                if (!userAccountBooks.isNullOrEmpty()) {
                    for (book in userAccountBooks) {
                        dataList.add(CFHomeSection(book))
                    }
                }
            }
        }
        if (dataList.size > 0) {
            findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility= View.VISIBLE
            findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility=View.GONE
        } else {
            findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility= View.GONE
            findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility=View.VISIBLE
        }
        // Runs after dataList is refilled so the adapter, which shares the list, redraws.
        accountMonthBillAdapter!!.notifyDataSetChanged()
        findViewById<SwipeRecyclerView>(R.id.rv_month_bill).measure(0,0)
        val rvHeight: Int =findViewById<SwipeRecyclerView>(R.id.rv_month_bill).measuredHeight
        // The screen height in pixels sets the start offset of the pull-up animation below.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenHeight = dm.heightPixels
        // During this slide-in both pull gestures are disabled and the header and footer heights
        // are zero. The listener restores the gestures and sets both heights to 100 when the
        // animation ends. fillAfter keeps the list at its final offset.
        if (isLoadMore) {
            findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
            findViewById<SmartRefreshLayout>(R.id.refresh).setHeaderHeight(0f)
            findViewById<SmartRefreshLayout>(R.id.refresh).setFooterHeight(0f)
            val translateAnimation: Animation = TranslateAnimation(0f, 0f, -1000f, 0f)
            translateAnimation.duration = 400
            translateAnimation.isFillEnabled = true
            translateAnimation.fillAfter = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                    findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.refresh).setHeaderHeight(100f)
                    findViewById<SmartRefreshLayout>(R.id.refresh).setFooterHeight(100f)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            findViewById<SwipeRecyclerView>(R.id.rv_month_bill).setAnimation(translateAnimation)
            translateAnimation.startNow()
            // Scrolling to the top makes the new month start at its first day.
            findViewById<SwipeRecyclerView>(R.id.rv_month_bill).scrollToPosition(0)
        }
        if (isRefresh) {
            // The list starts screenHeight - 300 px lower and slides up into place. For example,
            // on a 2000 px screen it begins 1700 px down. Only the gestures are re-enabled on end;
            // header and footer heights are left unchanged here.
            findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
            val translateAnimation: Animation =
                TranslateAnimation(0f, 0f, (screenHeight - 300).toFloat(), 0f)
            translateAnimation.duration = 400
            translateAnimation.isFillEnabled = true
            translateAnimation.fillAfter = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            findViewById<SwipeRecyclerView>(R.id.rv_month_bill).setAnimation(translateAnimation)
            translateAnimation.startNow()
            findViewById<SwipeRecyclerView>(R.id.rv_month_bill).scrollToPosition(0)
        }
    }

    override fun setLayoutId()= R.layout.fragment_account

    override fun initView(savedInstanceState: Bundle?) {
        // Storing true here is what lets the next onResume show the guide once.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst3", true)
        ViewHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_account_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { finish() })
        val calendar: Calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM")
        // Starts on the current month. The header shows its year and month parts.
        chooseMonth = simpleDateFormat.format(calendar.time)
        val split = chooseMonth.split("-")
        findViewById<TextView>(R.id.tv_year).text=split[0]
        findViewById<TextView>(R.id.tv_month).text=split[1]
        // Calendar.add rolls the year over, so for January the previous month falls in December of
        // the year before.
        val calendar1: Calendar = Calendar.getInstance()
        calendar1.add(Calendar.MONTH, -1)
        val upDate: Date = calendar1.time
        lastMonth = simpleDateFormat.format(upDate)
        val calendar2: Calendar = Calendar.getInstance()
        calendar2.add(Calendar.MONTH, +1)
        val nextDate: Date = calendar2.time
        nextMonth = simpleDateFormat.format(nextDate)
        Log.d("hahah", "$lastMonth....$nextMonth")

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<SwipeRecyclerView>(R.id.rv_month_bill).layoutManager = layoutManager
        findViewById<SwipeRecyclerView>(R.id.rv_month_bill)
            .setSwipeMenuCreator { leftMenu, rightMenu, viewType ->
                MobclickAgent.onEvent(this, "deleteBill")
                val deleteItem =
                    SwipeMenuItem(this).setBackgroundColor(getResources().getColor(R.color.color_FE6A69))
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.color_ffffff)) // 文字颜色。
                        .setWidth(dp2px(67f)) // 菜单宽度。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                rightMenu.addMenuItem(deleteItem)
            }
        findViewById<SwipeRecyclerView>(R.id.rv_month_bill)
            .setOnItemMenuClickListener { menuBridge, position ->
                menuBridge.closeMenu()
                MobclickAgent.onEvent(this, "deleteBill")
                val bean: CFHomeSection = dataList.get(position)
                launchWithActivity(BillDeleteCallback(bean, this))
            }
        // The adapter receives dataList itself, which is why setListData must mutate that list
        // rather than replace it.
        accountMonthBillAdapter = CFAccountMonthBillAdapter(dataList)
        findViewById<SwipeRecyclerView>(R.id.rv_month_bill).adapter = accountMonthBillAdapter
        // The first load uses the current month, with both animation flags still false.
        refreshLocalData()
    }

    fun dp2px(dpValue: Float): Int {
        // Uses the system display density, not the activity's resources. Adding 0.5 rounds to the
        // nearest pixel: 67dp at density 2.75 is 184.25 + 0.5, truncated to 184.
        val scale: Float = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun refreshLocalData() {
        var ishasBill = false
        // Reads the whole stored list. A null result means nothing is stored, so both totals show
        // zero.
        val list: List<CFLocalBillInfo>? = BillStorage.getInstance().get("billInfoList")
        if (list != null) {
            if (list != null && list.size > 0) {
                for (_linfo in list) {
                    // Every entry whose month equals chooseMonth is rendered. If several match,
                    // the last one stays on screen.
                    if (_linfo.date == chooseMonth) {
                        val data: CFHomeBillBean = _linfo.jzHomeBillBean
                        ishasBill = true
                        setListData(data)
                    }
                }
            }
        } else {
            findViewById<TextView>(R.id.tv_income).text="0"
            findViewById<TextView>(R.id.tv_expend).text="0"
        }
        // No matching month: the list is hidden, the empty view is shown, and both totals are
        // zero.
        if (!ishasBill) {
            findViewById<SwipeRecyclerView>(R.id.rv_month_bill).removeAllViews()
            findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility= View.GONE
            findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_income).text="0"
            findViewById<TextView>(R.id.tv_expend).text="0"
        }
        // Both finish calls run on every path, so the pull indicator stops whichever gesture
        // started this load.
        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-down handler: it looks for a later stored month.
                launchWithActivity(EmptyRefreshAction)
                isLoadMore = true
                isRefresh = false
                val list: List<CFLocalBillInfo>? = BillStorage.getInstance().get("billInfoList")
                if (list != null) {
                    var newDate = ""
                    var isfind = false
                    for (_linfo in list) {

                        // compareDate(chooseMonth, date) is true when the entry's month is later.
                        // Only the first such entry in stored order is taken.
                        if (!isfind && !chooseMonth.equals(_linfo.date) && compareDate(
                                chooseMonth,
                                _linfo.date
                            )
                        ) {
                            isfind = true
                            newDate = _linfo.date
                        }
                    }
                    // An empty newDate means no later month was found. The indicator stops and the
                    // current month stays on screen.
                    if (newDate.length > 0) {
                        chooseMonth = newDate
                        val split = chooseMonth.split("-")
                        findViewById<TextView>(R.id.tv_year).text = split[0]
                        findViewById<TextView>(R.id.tv_month).text = split[1]
                        refreshLocalData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                    }
                } else {
                    // Nothing is stored at all, so the month shows as empty with zero totals.
                    findViewById<TextView>(R.id.tv_income).setText("0")
                    findViewById<TextView>(R.id.tv_expend).setText("0")
                    findViewById<SwipeRecyclerView>(R.id.rv_month_bill).setVisibility(View.GONE)
                    findViewById<RelativeLayout>(R.id.ll_month_no_bill).setVisibility(View.VISIBLE)
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })
        // Load-more fires only on an explicit pull-up, not when the list scrolls to its end.
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableAutoLoadMore(false)
        // Pull-up handler: it looks for an earlier stored month.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            isLoadMore = false
            isRefresh = true
            val list: List<CFLocalBillInfo>? = BillStorage.getInstance().get("billInfoList")
            if (list != null) {
                // newDate starts as chooseMonth and is overwritten by each earlier entry, so the
                // last earlier one in stored order wins. With none, newDate stays chooseMonth, the
                // length check passes, and the same month reloads with the pull-up animation.
                var newDate: String = chooseMonth
                for (_linfo in list) {
                    if (!chooseMonth.equals(_linfo.date) && compareDate(
                            _linfo.date,
                            chooseMonth
                        )
                    ) {
                        newDate = _linfo.date
                    }
                }
                if (newDate.length > 0) {
                    chooseMonth = newDate
                    val split = chooseMonth.split("-")
                    findViewById<TextView>(R.id.tv_year).text=split[0]
                    findViewById<TextView>(R.id.tv_month).text=split[1]
                    refreshLocalData()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                }
            } else {
                findViewById<TextView>(R.id.tv_income).text="0"
                findViewById<TextView>(R.id.tv_expend).text="0"
                findViewById<SwipeRecyclerView>(R.id.rv_month_bill).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.ll_month_no_bill).visibility=View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            }
        }
        // The position passed on indexes dataList, which includes the day header rows.
        accountMonthBillAdapter!!.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            if (view.id == R.id.ll_bill_details) {
                // Only a tap on a bill row (ll_bill_details) opens its details. Taps on day headers
                // are ignored.
                launchWithActivity(OpenBillDetailsAction(this, position))
        } })
        // Tapping the add button hands over to OpenAppendBillAction. A new bill is picked up when
        // this screen reloads.
        ViewClickHelper.click(findViewById<ImageView>(R.id.iv_append_bill), object : ViewClickHelper.OnEventClickListener {
            override fun onEventClick() {
                launchWithActivity(OpenAppendBillAction(this@CFAccountActivity))
            }
        })
        // The month picker opens through ChooseMonthAction, which receives this activity.
        ViewClickHelper.click(findViewById<LinearLayout>(R.id.ll_month_choose), object : ViewClickHelper.OnEventClickListener {
            override fun onEventClick() {
                launchWithActivity(ChooseMonthAction(this@CFAccountActivity))
            }
        })
    }
}
