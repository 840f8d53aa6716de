// Stand-in for MMKV (its native library cannot load on the host): initialize only; the app's flags live in SharedPrefs.
package com.tencent.mmkv

import android.content.Context

object MMKV {
    /**
     * Only returns the root path; MMKV's own initialize also loads its native library and prepares
     * that directory.
     */
    @JvmStatic
    fun initialize(context: Context): String = context.filesDir.absolutePath + "/mmkv"
}
