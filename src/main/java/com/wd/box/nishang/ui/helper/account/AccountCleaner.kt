/*
 * clear() writes null under each listed preference key and then resets the agreement flag. Keys
 * not listed keep their data.
 */
package com.wd.box.nishang.ui.helper.account

import app.main.core.base.common.AppConfig
import com.wd.box.nishang.common.password.PasswordDao
import com.wd.box.nishang.ui.turntable.data.TurntableData
import com.wd.box.nishang.util.SharedPrefs

/** Clears the user's local data and consent, so the next start asks for the agreement again. */
object AccountCleaner {
    /** the stores of bills, countdowns, wardrobe, wifi passwords, decision history and liked activities */
    private val keys = listOf(
        "billInfoList", "countdownList", "wardrobe", PasswordDao.KEY, TurntableData.HISTORY_KEY, "sunny_activities_likes"
    )

    fun clear() {
        keys.forEach { SharedPrefs.putString(it, null) }
        // Reset after the stores are cleared.
        AppConfig.agreedFlag = false
    }
}
