// Stand-in for the ad SDK's banner and ad-gate calls (no ad service here): a banner puts nothing into its
// container and an ad gate runs its block at once. The app's other banner and ad-gate names delegate here.
package com.wd.box.nishang.ad

import android.app.Activity
import android.view.ViewGroup

fun Activity.showBannerAd(container: ViewGroup?) {}

fun Activity.runWithAd(block: () -> Unit) = block()
