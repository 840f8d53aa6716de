/*
 * Sets up the screen in initView: status bar padding for the top bar, the back button, and the
 * version text. initData has nothing to load, so it is empty.
 */
package com.wd.box.nishang.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.utils.AppVersionUtils
import com.wd.box.nishang.utils.StatusBarUtils

/** 关于我们: the app's name and version. */
class AboutActivity : MXBJBaseActivity() {

    override fun setLayoutId() = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Shows the version name after "V ".
        findViewById<TextView>(R.id.tv_version).text = "V " + AppVersionUtils.getVersionName()
    }

    override fun initData() {}
}
