// Stand-in for Umeng analytics (not available): records nothing.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {}

    /**
     * Drops the event, where Umeng records it for upload.
     */
    @JvmStatic
    fun onEvent(context: Context?, eventId: String?) {}
}
