/*
 * addAdContainer shows a banner ad in container and ignores type. onClick hands view and block to
 * ClickUtils.onClick.
 */
package base.common.ext.view.helper

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.wd.box.nishang.ad.showBannerAd
import com.wd.box.nishang.utils.ClickUtils

fun addAdContainer(activity: Activity, container: FrameLayout, type: Int) = activity.showBannerAd(container)

fun onClick(view: View, block: () -> Unit) = ClickUtils.onClick(view, block)
