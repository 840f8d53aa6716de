/*
 * adjustForFullScreen only shows a banner ad in container through showBannerAd, and type is
 * ignored.
 */
package app.box.ui.main.util

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

fun adjustForFullScreen(activity: Activity, container: FrameLayout, type: Int) = activity.showBannerAd(container)
