package framework.core.base.common.ui.web.browser

import android.app.Activity
import com.wd.box.nishang.ui.mine.acShuaNewsWeb

class WebBrowser {
    object Launcher {
        fun openUrl(activity: Activity, url: String, title: String) = acShuaNewsWeb.open(activity, url, title)
    }
}
