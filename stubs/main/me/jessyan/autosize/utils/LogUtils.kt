// Stand-in for AndroidAutoSize's log helper (not served): writes to the Android log.
package me.jessyan.autosize.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(msg: String?) {
        // Logs every time; AndroidAutoSize logs only when its log switch is on.
        Log.e("AndroidAutoSize", msg ?: "null")
    }
}
