/*
 * getSharedPrefs opens the named file in private mode on the application context and wraps it.
 * putBoolean uses apply, so getBoolean sees the new value at once while the disk write happens in
 * the background.
 */
package app.main.core.base.storage

import android.content.Context
import android.content.SharedPreferences
import com.wd.box.nishang.app.MXBJMyApplication

/** A named preferences file, such as AppConfig's app_config. */
fun getSharedPrefs(name: String) = SharedPrefsFile(MXBJMyApplication.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE))

class SharedPrefsFile(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
