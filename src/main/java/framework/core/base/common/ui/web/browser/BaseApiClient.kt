package framework.core.base.common.ui.web.browser

import android.app.Activity
import com.wd.box.nishang.ui.mine.acShuaNewsWeb

class BaseApiClient {
    object bodyCopyInterceptor {
        fun openUrl(activity: Activity, url: String, title: String) = acShuaNewsWeb.open(activity, url, title)
    }
}
