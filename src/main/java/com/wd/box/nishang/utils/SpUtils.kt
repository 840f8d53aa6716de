package com.wd.box.nishang.utils

import com.wd.box.nishang.util.SharedPrefs

object SpUtils {
    fun put(key: String, value: Boolean) = SharedPrefs.put(key, value)

    fun getBoolean(key: String) = SharedPrefs.getBoolean(key)
}
