/*
 * confirm and showResult both hand block unchanged to the activity's runWithAd. loadAd shows a
 * banner ad in container.
 */
package app.common.base.lib.ext

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.runWithAd
import com.wd.box.nishang.ad.showBannerAd

fun confirm(activity: Activity, block: () -> Unit) = activity.runWithAd(block)

fun showResult(activity: Activity, block: () -> Unit) = activity.runWithAd(block)

fun loadAd(activity: Activity, container: FrameLayout) = activity.showBannerAd(container)
