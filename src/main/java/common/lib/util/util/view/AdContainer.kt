package common.lib.util.util.view

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

fun Activity.setupContainer(container: FrameLayout) = showBannerAd(container)
