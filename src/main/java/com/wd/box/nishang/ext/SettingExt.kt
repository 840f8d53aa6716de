/*
 * Top-level Activity helpers: a banner ad in a container, a block run through runWithAd, and
 * starting another activity.
 */
package com.wd.box.nishang.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.wd.box.nishang.ad.runWithAd
import com.wd.box.nishang.ad.showBannerAd

/** Fills the screen's ad container. */
fun Activity.initRootLayout(container: FrameLayout) = showBannerAd(container)

/** Runs the block behind the ad gate. */
fun runAction(activity: Activity, block: () -> Unit) = activity.runWithAd(block)

/** Opens cls with the bundle as its extras. */
fun launchActivity(activity: Activity, cls: Class<*>, bundle: Bundle?, flag: Boolean = true) {
    val intent = Intent(activity, cls)
    // A null bundle starts cls with no extras.
    if (bundle != null) intent.putExtras(bundle)
    // Started from activity as the context, with no result expected back.
    activity.startActivity(intent)
}
