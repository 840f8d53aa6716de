package com.wd.box.nishang.helper

import android.app.Activity
import android.view.ViewGroup
import com.wd.box.nishang.ad.showBannerAd

/** Fills a dialog's ad container. */
fun showInContainer(activity: Activity, container: ViewGroup, type: Int) = activity.showBannerAd(container)
