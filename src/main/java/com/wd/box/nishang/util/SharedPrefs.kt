package com.wd.box.nishang.util

import android.content.Context
import android.content.SharedPreferences
import com.wd.box.nishang.app.MXBJMyApplication

/**
 * The app's one key-value store: every flag and small value that screens share (isFirst3, appkey, is_solat, ...).
 */
object SharedPrefs {

    private val prefs: SharedPreferences
        get() = MXBJMyApplication.CONTEXT.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun put(key: String, value: Int) = putInt(key, value)

    @JvmStatic
    fun put(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    @JvmStatic
    fun getFlag(key: String): Boolean = getBoolean(key)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    /** null when nothing is stored under the key */
    @JvmStatic
    fun getString(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun hasKey(key: String): Boolean = prefs.contains(key)
}
