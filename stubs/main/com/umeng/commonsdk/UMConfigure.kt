// Stand-in for Umeng's common SDK (not available): records nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {}

    /**
     * Empty, where Umeng's init starts its SDK with this app key and channel.
     */
    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {}

    @JvmStatic
    fun setProcessEvent(enable: Boolean) {}
}
