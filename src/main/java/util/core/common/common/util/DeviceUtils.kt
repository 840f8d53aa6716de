/*
 * Reads ANDROID_ID through the application-wide context's resolver and turns a null result into an
 * empty string.
 */
package util.core.common.common.util

import android.provider.Settings
import com.wd.box.nishang.app.MXBJMyApplication

/** The device's id (ANDROID_ID). */
object DeviceUtils {
    fun deviceId(): String =
        Settings.Secure.getString(MXBJMyApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
