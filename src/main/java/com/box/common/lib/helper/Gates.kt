/*
 * requireLogin and requireLoginSave both pass block unchanged to checkLogin. showBanner shows a
 * banner ad in container.
 */
package com.box.common.lib.helper

import android.app.Activity
import android.widget.FrameLayout
import appcore.common.support.tools.ext.checkLogin
import com.wd.box.nishang.ad.showBannerAd

fun requireLogin(activity: Activity, block: () -> Unit) = checkLogin(activity, block)

fun requireLoginSave(activity: Activity, block: () -> Unit) = checkLogin(activity, block)

fun Activity.showBanner(container: FrameLayout) = showBannerAd(container)
