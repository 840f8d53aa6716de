/*
 * Holds the wardrobe as one Gson JSON list under the "wardrobe" key in SharedPrefs. Each change
 * loads the whole list with loadWardrobe, edits that copy through an iterator and writes it all
 * back with saveWardrobe. saveWardrobe is therefore always given the complete list.
 */
package app.client.core.module.feature.storage

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wd.box.nishang.ui.wardrobe.WardrobeBean
import com.wd.box.nishang.util.SharedPrefs

object WardrobeStorage {
    private fun saveWardrobe(list: List<WardrobeBean>) {
        // An empty list is stored as "" rather than "[]", so loadWardrobe takes its empty branch
        // and returns a new list without parsing.
        if (list.isEmpty()) {
            SharedPrefs.putString("wardrobe", "")
        } else {
            SharedPrefs.putString("wardrobe", Gson().toJson(list))
        }
    }

    @JvmStatic
    fun loadWardrobe(): ArrayList<WardrobeBean> {
        val json = SharedPrefs.getString("wardrobe")
        return if (TextUtils.isEmpty(json)) {
            arrayListOf()
        } else {
            // The TypeToken keeps the element type, which a plain class literal would lose. Gson
            // builds an ArrayList for a List type, so the cast result is mutable.
            val type = object : TypeToken<List<WardrobeBean>>() {}.type
            Gson().fromJson<ArrayList<WardrobeBean>>(json, type)
        }
    }

    /**
     * The list is saved even when nothing matched, which rewrites the same JSON.
     */
    fun removeWardrobe(item: WardrobeBean) {
        val list = loadWardrobe()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            // This matches on id alone, so entries of every type sharing that id are removed.
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        saveWardrobe(list)
    }

    /**
     * For example, with A (group 1, id 1) and B (group 1, id 2) stored, replacing with an item of
     * group 1, id 1 leaves [B, new item].
     */
    fun replaceWardrobe(item: WardrobeBean) {
        val list = loadWardrobe()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            // Group and id must both match. The new item is appended at the end, so a replaced
            // entry moves to last place, and an item with no match is simply added.
            if (bean.groupId == item.groupId && bean.id == item.id) {
                iterator.remove()
            }
        }
        list.add(item)
        saveWardrobe(list)
    }

    /**
     * Loads the whole list on every lookup, so each call reads and parses the stored JSON again.
     */
    fun findWardrobe(id: Int): WardrobeBean? {
        // Returns the first entry with this id, whatever its type, or null.
        return loadWardrobe().find { it.id == id }
    }

    fun clearWardrobe() {
        val list = loadWardrobe()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        // The list is now empty, so this stores "".
        saveWardrobe(list)
    }
}
