/*
 * Shows activity categories in a left list, the selected category's entries in a right list, and a
 * horizontal strip of liked entries on top, all read from SunnyActivitiesRepository. initView sets
 * up the layouts and click callbacks, and initData fills the category list. onResume reloads the
 * like strip and then rebuilds the right list. Picking a category stores its id in mSelectId, and
 * the left adapter's onTypeSelected callback rebuilds the right list filtered by that id. Toggling
 * collect writes to the repository and refreshes the strip before rebuilding, so marks come from
 * the fresh like list.
 */
package com.wd.box.nishang.ui.turntable

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.common.utils.utils.base.ClickUtils
import com.wd.box.nishang.util.SharedPrefs
import base.common.utils.utils.base.StatusBar
import base.common.utils.utils.data.sunny.repository.SunnyActivitiesRepository
import base.common.utils.utils.ext.adjustTopPadding
import app.ext.runOnUi
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.ui.turntable.adapter.SunnyActivitiesLeftAdapter
import com.wd.box.nishang.ui.turntable.adapter.SunnyActivitiesLikeAdapter
import com.wd.box.nishang.ui.turntable.adapter.SunnyActivitiesRightAdapter
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesBean
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesDetails

class SunnyActivitiesActivity : MXBJBaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        SharedPrefs.put("isFirst", true)
        SharedPrefs.put("isFirst2", true)
        adjustTopPadding(this, findViewById<FrameLayout>(R.id.fl_container))
        StatusBar.setTopBar(this, findViewById<RelativeLayout>(R.id.rl_sunny_activities_top))
        StatusBar.setup(this)
        ClickUtils.onClick(findViewById<ImageView>(R.id.iv_sunny_activities_back), object : ClickUtils.OnViewClickListener {
            override fun onViewClick() {
                finish()
            }
        })

        val linearLayoutManager =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        findViewById<RecyclerView>(R.id.recycler_sunny_activities_like).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recycler_sunny_activities_like).itemAnimator = null
        findViewById<RecyclerView>(R.id.recycler_sunny_activities_like).adapter = sunnyActivitiesLikeAdapter
        // Taps on the like strip and detail taps on the right list both start the same details
        // screen, passing the entry under the same "sunnyActivitiesDetails" key.
        sunnyActivitiesLikeAdapter.setOnItemClick { position, sunnyActivitiesDetails ->
            runOnUi {
                val intent =
                    Intent(this@SunnyActivitiesActivity, SunnyActivitiesDetailsActivity::class.java)
                intent.putExtra("sunnyActivitiesDetails", sunnyActivitiesDetails)
                startActivity(intent)
            }

        }

        val linearLayoutManagerLeft =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        findViewById<RecyclerView>(R.id.recycler_sunny_activities_left).layoutManager = linearLayoutManagerLeft
        findViewById<RecyclerView>(R.id.recycler_sunny_activities_left).itemAnimator = null

        findViewById<RecyclerView>(R.id.recycler_sunny_activities_left).adapter = sunnyActivitiesLeftAdapter

        // The click handler below indexes this same list by position, so it must stay in the order
        // the left adapter was given in initData.
        sunnyActivitiesTypeList = SunnyActivitiesRepository.getSunnyActivitiesTypes()
        sunnyActivitiesLeftAdapter.setOnItemClickListener { adapter, view, position ->
            runOnUi {
                // mSelectId is set before setSelected, so any rebuild that follows filters by the
                // new category.
                mSelectId = sunnyActivitiesTypeList[position].id
                sunnyActivitiesLeftAdapter.setSelected(position)
            }
        }
        // Both arguments are ignored, and the right list is rebuilt with the default position 0.
        sunnyActivitiesLeftAdapter.onTypeSelected = { position, sunnyActivitiesType ->
            initRecyclerView()
        }

        sunnyActivitiesRightAdapter.onCollectClick = { position, sunnyActivitiesDetails ->
            runOnUi {
                // The flag on the entry and the repository are changed together. initRecyclerView
                // only ever sets isCollect to true and never back to false, so clearing it here is
                // the only place a mark is removed.
                if(sunnyActivitiesDetails.isCollect){
                    sunnyActivitiesDetails.isCollect = false
                    SunnyActivitiesRepository.removeLike(sunnyActivitiesDetails)
                } else {
                    sunnyActivitiesDetails.isCollect = true
                    SunnyActivitiesRepository.addLike(sunnyActivitiesDetails)
                }
                // The like list must reload first, because initRecyclerView marks entries against
                // checkSunnyActivitiesList.
                initLikeList()
                initRecyclerView(position)
            }

        }
        sunnyActivitiesRightAdapter.onDetailsClick = { position, sunnyActivitiesDetails ->
            runOnUi {
                val intent =
                    Intent(this@SunnyActivitiesActivity, SunnyActivitiesDetailsActivity::class.java)
                intent.putExtra("sunnyActivitiesDetails", sunnyActivitiesDetails)
                startActivity(intent)
            }

        }
    }

    /**
     * The likes are stored in checkSunnyActivitiesList for initRecyclerView to use. With no likes,
     * the text placeholder shows and the strip is hidden. Otherwise the strip shows and scrolls to
     * the last item, for example to index 2 when there are 3 likes.
     */
    private fun initLikeList() {
        checkSunnyActivitiesList = SunnyActivitiesRepository.getLikes()
        if( checkSunnyActivitiesList.size > 0){
            findViewById<TextView>(R.id.iv_sunny_activities_like).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_sunny_activities_like).visibility = View.VISIBLE
            sunnyActivitiesLikeAdapter.setNewData(checkSunnyActivitiesList)
            findViewById<RecyclerView>(R.id.recycler_sunny_activities_like).smoothScrollToPosition(checkSunnyActivitiesList.size-1)
        } else {
            findViewById<TextView>(R.id.iv_sunny_activities_like).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_sunny_activities_like).visibility = View.GONE
        }
    }

    /**
     * Each call discards the group's views and adds a new one-column RecyclerView that reuses the
     * single right adapter. Only entries whose parentId equals mSelectId are kept. For example,
     * with mSelectId 1, an entry with parentId 2 is dropped. A kept entry whose id matches any
     * liked id gets isCollect set to true.
     */
    private fun initRecyclerView(currentPosition:Int=0) {
        findViewById<LinearLayout>(R.id.ll_sunny_activities_group).removeAllViews()
        val recyclerView = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(context, 1)
            adapter = this@SunnyActivitiesActivity.sunnyActivitiesRightAdapter
        }
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        findViewById<LinearLayout>(R.id.ll_sunny_activities_group).addView(recyclerView, layoutParams)
        val list: ArrayList<SunnyActivitiesDetails> = ArrayList()
        sunnyActivitiesDetailsList = SunnyActivitiesRepository.getDetailsList()
        sunnyActivitiesDetailsList.forEach {
            if( it.parentId == mSelectId){
                // Mark entries that are already in the like list
                if( checkSunnyActivitiesList.size> 0){
                    val isLiked = 	checkSunnyActivitiesList.any {
                            like-> like.id == it.id
                    }
                    if(isLiked){
                        it.isCollect = true
                    }
                }
                list.add(it)
            }
        }
        sunnyActivitiesRightAdapter.setNewData(list)
    }

    /**
     * Uses the list loaded in initView. If this ran before initView, the adapter would get the
     * initial empty list.
     */
    override fun initData() {
        sunnyActivitiesLeftAdapter.setNewData(sunnyActivitiesTypeList)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sunny_activities
    }

    private var sunnyActivitiesLikeAdapter = SunnyActivitiesLikeAdapter()
    private var sunnyActivitiesLeftAdapter = SunnyActivitiesLeftAdapter()
    private var sunnyActivitiesRightAdapter = SunnyActivitiesRightAdapter()
    private var checkSunnyActivitiesList: MutableList<SunnyActivitiesDetails> = ArrayList()
    private var sunnyActivitiesTypeList: MutableList<SunnyActivitiesBean> = ArrayList()
    private var sunnyActivitiesDetailsList: MutableList<SunnyActivitiesDetails> = ArrayList()
    /**
     * Starts at category id 1, so the first load shows entries with parentId 1 before any category
     * is tapped.
     */
    private var mSelectId: Int = 1

    override fun onPause() {
        super.onPause()
    }

    /**
     * Runs again each time the screen returns to the front, so like changes made on the details
     * screen appear here. Likes reload before the rebuild for the same marking reason as in the
     * collect handler.
     */
    override fun onResume() {
        super.onResume()
        initLikeList()
        initRecyclerView()
    }
}
