/*
 * Activity extension that hands the container straight to showBannerAd.
 */
package lib.common.frame.core.ext

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

fun Activity.loadAd(container: FrameLayout) = showBannerAd(container)
