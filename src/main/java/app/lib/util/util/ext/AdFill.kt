package app.lib.util.util.ext

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

/** fills the screen's ad slot */
fun setPaddingTop(container: FrameLayout) = (container.context as Activity).showBannerAd(container)
