// Stand-in for the Plate ad SDK's MMKV key-value helper (not available): the same store as the app's SharedPrefs.
package com.androidx.utils

import com.wd.box.nishang.util.SharedPrefs

object PlateMmkvUtils {
    @JvmStatic
    fun set(key: String, value: Boolean) = SharedPrefs.put(key, value)

    @JvmStatic
    fun set(key: String, value: Int) = SharedPrefs.put(key, value)

    @JvmStatic
    fun getBoolean(key: String) = SharedPrefs.getBoolean(key)
}
