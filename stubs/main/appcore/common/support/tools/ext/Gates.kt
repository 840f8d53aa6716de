// Stand-in for the sign-in service behind the login gates (there is no login screen): the gate signs the
// local user in at once, then runs its block for the signed-in user. The app's other login gates delegate here.
package appcore.common.support.tools.ext

import android.app.Activity
import android.widget.FrameLayout
import app.main.core.base.common.AppConfig
import com.wd.box.nishang.ad.showBannerAd

fun checkLogin(activity: Activity, block: () -> Unit) {
    if (!AppConfig.isLogin()) AppConfig.setLogin(true)
    if (AppConfig.isLogin()) block()
}

fun showBanner(activity: Activity, container: FrameLayout) = activity.showBannerAd(container)
