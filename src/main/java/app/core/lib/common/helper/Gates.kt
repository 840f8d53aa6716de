/*
 * Neither function tests a condition here. checkAndRun passes block to runWithAd, and
 * showTipIfNeeded shows a banner ad.
 */
package app.core.lib.common.helper

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.runWithAd
import com.wd.box.nishang.ad.showBannerAd

fun checkAndRun(activity: Activity, block: () -> Unit) = activity.runWithAd(block)

fun showTipIfNeeded(activity: Activity, container: FrameLayout) = activity.showBannerAd(container)
