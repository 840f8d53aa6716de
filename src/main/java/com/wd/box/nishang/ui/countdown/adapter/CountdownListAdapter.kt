/*
 * Binds countdown entries to swipeable list rows, showing each entry's title, date and the number
 * of days between today and that date, styled by its incident type. The init block sets up one
 * ViewBinderHelper that remembers each row's open or closed state by entry id and lets only one
 * row be open at a time. On every bind, convert applies the current drag lock to the row's
 * SwipeRevealLayout and attaches a listener that reports the row's id when it is swiped open.
 */
package com.wd.box.nishang.ui.countdown.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.countdown.bean.CountdownBean
import com.wd.box.nishang.utils.DateUtils

class CountdownListAdapter :
    BaseQuickAdapter<CountdownBean, BaseViewHolder>(R.layout.item_countdown) {
    /**
     * Receives the id of a row once it is swiped open; while unset, opening a row reports nothing.
     */
    private var nsSwipeListener: NsSwipeListener? = null
    var binderHelper: ViewBinderHelper? = null
    /**
     * Read only inside convert, so it reaches rows as they are bound or rebound.
     */
    private var isLockDrag = false

    fun setSwipeListener(nsSwipeListener: NsSwipeListener) {
        this.nsSwipeListener = nsSwipeListener
    }

    /**
     * Rows already on screen keep their old lock until they are bound again, for example after the
     * data set is refreshed.
     */
    fun setLockDrag(isLockDrag: Boolean) {
        this.isLockDrag = isLockDrag
    }


    init {
        binderHelper = ViewBinderHelper()
        //只能打开一个
        binderHelper!!.setOpenOnlyOne(true)
        // These ids are registered so that clicks on the top, edit and delete actions and on the
        // card itself go to the adapter's child click listener.
        addChildClickViewIds(R.id.tv_top)
        addChildClickViewIds(R.id.tv_edit)
        addChildClickViewIds(R.id.tv_delete)
        addChildClickViewIds(R.id.cl_countdown)

    }

    override fun convert(holder: BaseViewHolder, item: CountdownBean) {
        val date = "${item.year}-${item.month}-${item.day}"
        // The date is passed as year-month-day built from the bean's fields without zero padding,
        // for example 2024-3-5.
        val dayDiff = DateUtils.daysUntil(date)

        holder.setText(R.id.tv_title, item.title)
        // Only the size of the difference is shown, so a date 3 days ahead and one 3 days past
        // both display as 3天.
        if (dayDiff >= 0) {
            holder.setText(R.id.tv_days, "${dayDiff}天")
        } else {
            holder.setText(R.id.tv_days, "${-dayDiff}天")
        }
        holder.setText(R.id.tv_date, "${item.year}.${item.month}.${item.day}")
        // There is no else branch, so an unmatched incident sets no colour or background, and a
        // recycled row keeps those from the entry it last showed.
        when (item.incident) {
            "生日" -> {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#168ECD"))
                holder.setTextColor(R.id.tv_date, Color.parseColor("#168ECD"))
                holder.setTextColor(R.id.tv_days, Color.parseColor("#168ECD"))
                holder.setBackgroundResource(R.id.cl_countdown, R.mipmap.bg_brithday)
            }

            "纪念日" -> {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#EA4343"))
                holder.setTextColor(R.id.tv_date, Color.parseColor("#EA4343"))
                holder.setTextColor(R.id.tv_days, Color.parseColor("#EA4343"))
                holder.setBackgroundResource(R.id.cl_countdown, R.mipmap.bg_jnr)
            }

            "节日" -> {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#07BEB7"))
                holder.setTextColor(R.id.tv_date, Color.parseColor("#07BEB7"))
                holder.setTextColor(R.id.tv_days, Color.parseColor("#07BEB7"))
                holder.setBackgroundResource(R.id.cl_countdown, R.mipmap.bg_jr)
            }

            "事件" -> {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#727BEA"))
                holder.setTextColor(R.id.tv_date, Color.parseColor("#727BEA"))
                holder.setTextColor(R.id.tv_days, Color.parseColor("#727BEA"))
                holder.setBackgroundResource(R.id.cl_countdown, R.mipmap.bg_defalut)
            }

            "工作" -> {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#DFA300"))
                holder.setTextColor(R.id.tv_date, Color.parseColor("#DFA300"))
                holder.setTextColor(R.id.tv_days, Color.parseColor("#DFA300"))
                holder.setBackgroundResource(R.id.cl_countdown, R.mipmap.bg_work)
            }

        }
        // State is keyed by the id's string form, so a null id becomes "null" and all such rows
        // share one open state.
        binderHelper!!.bind(
            holder.getView<SwipeRevealLayout>(R.id.countdown_swipe_layout),
            item.id.toString()
        )
        holder.getView<SwipeRevealLayout>(R.id.countdown_swipe_layout).apply {
            this.setLockDrag(isLockDrag)
            // A new listener replaces the previous one on every bind, so it always reports the id
            // of the entry the row currently shows.
            this.setSwipeListener(object : SwipeRevealLayout.SwipeListener{
                override fun onOpened(view: SwipeRevealLayout?) {
                    if (nsSwipeListener!=null){
                        nsSwipeListener?.onSwipeItem(item.id)
                    }
                }

                override fun onClosed(view: SwipeRevealLayout?) {
                }

                override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {
                }
            })
        }

    }

    interface NsSwipeListener {
        fun onSwipeItem(id: Int?)
    }

}
