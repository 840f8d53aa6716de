/*
 * url maps a key to a fixed .html address, and open passes that address and the title to
 * acShuaNewsWeb.open.
 */
package platform.common.web.web.ui.navigation

import android.content.Context
import com.wd.box.nishang.ui.mine.acShuaNewsWeb

/** Opens the app's documents (keys AppConfig.PRIVACY_AGREEMENT, USER_AGREEMENT, ...) in the web screen. */
object WebPageNavigator {
    fun url(key: String) = "https://docs.example/$key.html"

    fun open(context: Context, key: String, title: String, type: Int) = acShuaNewsWeb.open(context, url(key), title)
}
