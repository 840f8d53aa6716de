/*
 * Returns AppVersionUtils.getVersionName() as is, under the name versionName.
 */
package util.core.common.common.util

import com.wd.box.nishang.utils.AppVersionUtils

object AppInfo {
    fun versionName(): String = AppVersionUtils.getVersionName()
}
