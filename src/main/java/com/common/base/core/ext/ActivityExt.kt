/*
 * Activity helpers that run a block through checkLogin and fill a container with a banner ad.
 */
package com.common.base.core.ext

import android.app.Activity
import android.widget.FrameLayout
import appcore.common.support.tools.ext.checkLogin
import com.wd.box.nishang.ad.showBannerAd

fun Activity.launchWithActivity(block: () -> Unit) = checkLogin(this, block)

fun showGuide(activity: Activity, container: FrameLayout) = activity.showBannerAd(container)
