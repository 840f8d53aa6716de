/*
 * loadAd shows a banner ad in container and ignores type. setOnClickListener hands view and block
 * to ClickUtils.onClick.
 */
package app.core.lib.common.ext

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd
import com.wd.box.nishang.utils.ClickUtils

fun loadAd(activity: Activity, container: FrameLayout, type: Int) = activity.showBannerAd(container)

fun setOnClickListener(view: View, block: () -> Unit) = ClickUtils.onClick(view, block)
