package com.wd.box.nishang.utils

import com.wd.box.nishang.app.MXBJMyApplication

/** The installed app's version. */
object AppVersionUtils {
    fun getVersionName(): String {
        val context = MXBJMyApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
