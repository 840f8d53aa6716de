package common.tools.kit.util.ext

import android.app.Activity
import com.wd.box.nishang.ad.runWithAd

fun Activity.runAction(block: () -> Unit) = runWithAd(block)

fun Activity.runGuarded(block: () -> Unit) = runWithAd(block)
