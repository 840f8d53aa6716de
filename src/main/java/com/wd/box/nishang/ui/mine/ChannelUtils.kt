/*
 * getQuDao returns whatever channel() yields for the application context. nishangWang is a
 * constant switch read by settings.
 */
package com.wd.box.nishang.ui.mine

import com.wd.box.nishang.app.MXBJMyApplication
import shared.common.core.core.shared.channel

object ChannelUtils {
    fun getQuDao(): String = channel(MXBJMyApplication.CONTEXT)
}

/** Whether settings opens the user agreement (acUserXieYi2) instead of the privacy policy; nothing in the app sets it. */
fun nishangWang(): Boolean = false
