package com.wd.box.nishang.ext

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

/** Fills the screen's ad container. */
fun Activity.applyLayoutInset(container: FrameLayout) = showBannerAd(container)
