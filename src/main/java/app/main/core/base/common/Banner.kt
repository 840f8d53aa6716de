/*
 * loadBanner shows a banner ad in container through showBannerAd, and type is ignored.
 */
package app.main.core.base.common

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

fun loadBanner(activity: Activity, container: FrameLayout, type: Int) = activity.showBannerAd(container)
