/*
 * Keeps wifi passwords as one Gson-encoded list in SharedPrefs under KEY. Every call reads the
 * whole list, and every change rewrites it. An entry changed after loadAll or find is stored only
 * when it is passed back through save.
 */
package com.wd.box.nishang.common.password

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wd.box.nishang.util.SharedPrefs

/** The wifi password store: a JSON list in the shared preferences, in the order added. */
object PasswordDao {
    const val KEY = "passwordInfoList"

    /** a new list on every call */
    fun loadAll(): MutableList<PasswordInfo> =
        Gson().fromJson(SharedPrefs.getString(KEY) ?: "[]", object : TypeToken<MutableList<PasswordInfo>>() {}.type)

    private fun saveAll(list: List<PasswordInfo>) = SharedPrefs.putString(KEY, Gson().toJson(list))

    fun find(id: Int): PasswordInfo? = loadAll().firstOrNull { it.id == id }

    /** replaces the entry with the same id, or adds it under a new id when its id is -1 */
    fun save(info: PasswordInfo) {
        val list = loadAll()
        // New ids follow the largest stored id, not the count. With ids 1, 4 and 2 the new entry
        // gets 5, and an empty list gives 1. The id is written into info, so the caller sees it.
        if (info.id == -1) info.id = (list.maxOfOrNull { it.id } ?: 0) + 1
        val index = list.indexOfFirst { it.id == info.id }
        if (index >= 0) list[index] = info else list.add(info)
        saveAll(list)
    }

    /**
     * Removes every stored entry that shares info's id.
     */
    fun delete(info: PasswordInfo) = saveAll(loadAll().filter { it.id != info.id })
}
