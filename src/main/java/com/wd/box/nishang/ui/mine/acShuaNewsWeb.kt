/*
 * One web screen reused by several pages. The base class reads the url and title from the intent,
 * while each subclass overrides the two getters with a fixed address and title. initView sets the
 * title and initData then loads the url into the layout's WebView. So a new page only needs to
 * override pageUrl and pageTitle.
 */
package com.wd.box.nishang.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.main.core.base.common.AppConfig
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.utils.StatusBarUtils
import platform.common.web.web.ui.navigation.WebPageNavigator

/**
 * The web page screen: loads pageUrl under pageTitle, both from the bundle ("url", "title") unless a
 * subclass names its page in code.
 */
open class acShuaNewsWeb : MXBJBaseActivity() {

    /**
     * A getter, so it is read again on every access rather than stored.
     */
    open val pageUrl: String? get() = intent.getStringExtra("url")

    open val pageTitle: String? get() = intent.getStringExtra("title")

    override fun setLayoutId() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = pageTitle
    }

    override fun initData() {
        // A null url loads nothing and leaves the view blank.
        pageUrl?.let { findViewById<WebView>(R.id.web_view).loadUrl(it) }
    }

    companion object {
        /**
         * Always starts the base class, never a subclass, and sets both extras.
         */
        fun open(context: Context, url: String, title: String) =
            context.startActivity(Intent(context, acShuaNewsWeb::class.java).putExtra("url", url).putExtra("title", title))
    }
}

/** 隐私政策 */
class acUserXieYi : acShuaNewsWeb() {
    /**
     * The agreement pages go through WebPageNavigator.url, while InviteActivity loads FRIEND_URL
     * as it is.
     */
    override val pageUrl get() = WebPageNavigator.url(AppConfig.PRIVACY_AGREEMENT)
    override val pageTitle get() = "隐私协议"
}

/** 用户协议 */
class acUserXieYi2 : acShuaNewsWeb() {
    override val pageUrl get() = WebPageNavigator.url(AppConfig.USER_AGREEMENT)
    override val pageTitle get() = "用户协议"
}

/** 第三方SDK列表 */
class acSDKPersonList : acShuaNewsWeb() {
    override val pageUrl get() = WebPageNavigator.url(AppConfig.SDK_LIST_AGREEMENT)
    override val pageTitle get() = "第三方SDK列表"
}

/** 邀请好友 */
class InviteActivity : acShuaNewsWeb() {
    override val pageUrl get() = AppConfig.FRIEND_URL
    override val pageTitle get() = "邀请好友"
}
