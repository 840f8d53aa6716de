package app.core.main.feature.ad

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

/** Fills an ad container. */
fun Activity.showAd(container: FrameLayout, type: Int = 0) = showBannerAd(container)
