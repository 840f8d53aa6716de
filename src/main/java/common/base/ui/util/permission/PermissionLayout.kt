package common.base.ui.util.permission

import android.app.Activity
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd

fun setupPermissionLayout(activity: Activity, container: FrameLayout, type: Int) = activity.showBannerAd(container)
