/*
 * Groups the login, ad-gate and banner helpers as AppExt members.
 */
package com.wd.box.nishang.ext

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.runWithAd
import com.wd.box.nishang.ad.showBannerAd

object AppExt {
    /**
     * The call is fully qualified because an unqualified checkLogin here would resolve to this
     * member and call itself.
     */
    fun checkLogin(activity: Activity, block: () -> Unit) = appcore.common.support.tools.ext.checkLogin(activity, block)

    fun checkStartDeciding(activity: Activity, block: () -> Unit) = activity.runWithAd(block)

    fun loadBanner(activity: Activity, container: FrameLayout) = activity.showBannerAd(container)
}
