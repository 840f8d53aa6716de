package common.core.lib.ext.layout

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

/** Fills the screen's ad container. */
fun Activity.adjustLayout(container: FrameLayout) = showBannerAd(container)
