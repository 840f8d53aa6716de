/*
 * Shows a fixed explanation screen for special additional deductions: initView styles the status
 * bar over the top bar, sets the title and makes the back icon close the screen, and setLayoutId
 * supplies the layout.
 */
package com.wd.box.nishang.ui.box.tax

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.ui.view.statusbar.StatusBarUtil
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity

class ItemExplainActivity : MXBJBaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setTitleBar(this, rlTop)
        StatusBarUtil.setLightStatusBar(this, true)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "专项附加扣除说明"
        val imgBack = findViewById<ImageView>(R.id.iv_back)
        // Closing here sets no result, so the caller gets nothing back.
        imgBack.setOnClickListener { v: View? -> finish() }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_item_explain
    }

    override fun initData() {
    }
}
