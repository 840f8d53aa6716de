package base.common.utils.utils.ext

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

/** Fills the screen's ad container. */
fun adjustTopPadding(activity: Activity, container: FrameLayout) = activity.showBannerAd(container)
