/*
 * Shows the details of one activity handed over in the launching intent and lets the user mark it
 * as a favorite. initView reads the serialized SunnyActivitiesDetails, pads the top bar below the
 * status bar, wires the back and collect buttons, then fills the title, image, content and collect
 * state. The collect button flips isCollect on the held object and then adds it to or removes it
 * from CollectHelper.
 */
package com.wd.box.nishang.ui.turntable

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesDetails
import common.core.lib.ext.data.db.collect.CollectHelper
import common.core.lib.ext.layout.adjustLayout
import common.core.lib.ext.utils.ClickUtils
import common.core.lib.ext.utils.StatusBarUtils

/**
 * 描述　活动详情页面
 *
 */
class SunnyActivitiesDetailsActivity : MXBJBaseActivity() {

    /** 活动 */
    private var sunnyActivitiesDetails: SunnyActivitiesDetails? = null


    override fun setLayoutId(): Int {
        return R.layout.activity_sunny_activities_details
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        adjustLayout(findViewById<FrameLayout>(R.id.fl_container))
        // The launching intent must put a SunnyActivitiesDetails under this key; the cast is
        // non-nullable, so a missing extra throws here.
        sunnyActivitiesDetails = intent.getSerializableExtra("sunnyActivitiesDetails") as SunnyActivitiesDetails
        StatusBarUtils.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_sunny_activities_details_top))
        StatusBarUtils.init(this)
        ClickUtils.setOnClickListener(findViewById<ImageView>(R.id.iv_sunny_activities_details_back), object : ClickUtils.OnClickListener {
            override fun onClick() {
                finish()
            }
        })
        // The flag is toggled before the selected state and the store are updated, so both follow
        // the new value: false becomes true, the icon is selected and addCollect runs.
        ClickUtils.setOnClickListener(findViewById<ImageView>(R.id.tv_sunny_activities_details_collect), object : ClickUtils.OnClickListener {
            override fun onClick() {
                // 收藏
                sunnyActivitiesDetails!!.isCollect = !sunnyActivitiesDetails!!.isCollect
                findViewById<ImageView>(R.id.tv_sunny_activities_details_collect).isSelected = sunnyActivitiesDetails!!.isCollect
                if (sunnyActivitiesDetails!!.isCollect) {
                    sunnyActivitiesDetails!!.isCollect = true
                    // 添加收藏
                    CollectHelper.addCollect(sunnyActivitiesDetails!!)
                } else {
                    // 移除收藏
                    CollectHelper.removeCollect(sunnyActivitiesDetails!!)
                }
            }
        })
        sunnyActivitiesDetails?.let {
            findViewById<TextView>(R.id.iv_sunny_activities_details_title).text = it.title
            // 加载活动图片
            Glide.with(this).load(it.imageString).placeholder(R.mipmap.icon_logo).error(R.mipmap.icon_logo).centerCrop().into(findViewById(R.id.iv_sunny_activities_details))
            findViewById<TextView>(R.id.tv_sunny_activities_details_content).text = it.content
            // Sets the starting icon state so it matches the collect flag that arrived with the
            // intent.
            findViewById<ImageView>(R.id.tv_sunny_activities_details_collect).isSelected = it.isCollect
        }
    }
}
