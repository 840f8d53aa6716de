/*
 * Every write loads the whole list, changes it and saves it back as one JSON string. Entries are
 * matched to callers' beans only by id.
 */
package com.wd.box.nishang.ui.countdown.dao

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wd.box.nishang.ui.countdown.bean.CountdownBean
import com.wd.box.nishang.util.SharedPrefs

/** The countdown store: a JSON list in the shared preferences, in list order (pinned ones first). */
object CountdownDao {
    private const val KEY = "countdownList"

    /** a new list on every call */
    fun loadAll(): MutableList<CountdownBean> =
        Gson().fromJson(SharedPrefs.getString(KEY) ?: "[]", object : TypeToken<MutableList<CountdownBean>>() {}.type)

    private fun saveAll(list: List<CountdownBean>) = SharedPrefs.putString(KEY, Gson().toJson(list))

    /** inserts the countdown, or replaces the one with the same id */
    fun update(bean: CountdownBean) {
        val list = loadAll()
        // Matches by id only; a new id is appended at the end.
        val index = list.indexOfFirst { it.id == bean.id }
        if (index >= 0) list[index] = bean else list.add(bean)
        saveAll(list)
    }

    /** moves the countdown to the top of the list */
    fun setTop(bean: CountdownBean) {
        val list = loadAll()
        // Removes every entry with that id, so duplicates collapse into one copy at the top.
        list.removeAll { it.id == bean.id }
        list.add(0, bean)
        saveAll(list)
    }

    /**
     * Deleting an absent id rewrites the list unchanged.
     */
    fun delete(bean: CountdownBean) = saveAll(loadAll().filter { it.id != bean.id })
}
