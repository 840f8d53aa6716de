/*
 * Builds its view from dialog_new_version and fills the message with the installed version name.
 */
package com.wd.box.nishang.ui.mine.dialog

import android.app.Activity
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog
import com.wd.box.nishang.utils.AppVersionUtils

/**
 * The update check. onUpdate is for an update being installed; there is no update server, so the
 * installed version is always the latest and the dialog only says so.
 */
class NewVersionDialogQY(activity: Activity, onUpdate: () -> Unit) : MXBJBaseDialog(activity) {

    override val contentViewId: Int
        get() = R.layout.dialog_new_version

    override fun init() {
        // The text always says the version is current and is followed by "V " and the version
        // name.
        findViewById<TextView>(R.id.tv_version_content).text = "当前已是最新版本 V " + AppVersionUtils.getVersionName()
        // The confirm button only closes the dialog.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
