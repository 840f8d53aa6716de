package lib.common.core.base.ext

import android.app.Activity
import android.view.ViewGroup
import com.wd.box.nishang.ad.runWithAd
import com.wd.box.nishang.ad.showBannerAd

fun Activity.bindTaxView(container: ViewGroup) = showBannerAd(container)

fun Activity.trackEvent(block: () -> Unit) = runWithAd(block)

fun Activity.runChecked(block: () -> Unit) = runWithAd(block)
