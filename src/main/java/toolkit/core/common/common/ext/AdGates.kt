/*
 * withAd and withAdCalc both pass the block to runWithAd; showAd passes the container to
 * showBannerAd.
 */
package toolkit.core.common.common.ext

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.runWithAd
import com.wd.box.nishang.ad.showBannerAd

fun Activity.withAd(block: () -> Unit) = runWithAd(block)

fun Activity.withAdCalc(block: () -> Unit) = runWithAd(block)

fun Activity.showAd(container: FrameLayout) = showBannerAd(container)
