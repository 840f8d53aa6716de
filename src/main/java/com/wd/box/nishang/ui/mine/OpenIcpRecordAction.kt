/*
 * Invoking this function passes the activity, a fixed URL and a title string to
 * WebBrowser.Launcher.openUrl.
 */
package com.wd.box.nishang.ui.mine

import framework.core.base.common.ui.web.browser.WebBrowser

/**
 * Opens the ICP record query page.
 */
class OpenIcpRecordAction(private val activity: SetingActivity) : () -> Unit {
    override fun invoke() = performAction()

    fun performAction() {
        WebBrowser.Launcher.openUrl(activity, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
    }
}
