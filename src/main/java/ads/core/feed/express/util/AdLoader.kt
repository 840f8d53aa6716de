/*
 * loadAd shows a banner ad in container through showBannerAd, and type is ignored.
 */
package ads.core.feed.express.util

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

object AdLoader {
    fun loadAd(activity: Activity, container: FrameLayout, type: Int) = activity.showBannerAd(container)
}
