/*
 * Types and activities are parsed from the asset on every call, because read opens the file each
 * time and returns one member of its top-level object. Likes are changed by loading the saved
 * list, editing it and writing the whole list back.
 */
package base.common.utils.utils.data.sunny.repository

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.wd.box.nishang.app.MXBJMyApplication
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesBean
import com.wd.box.nishang.ui.turntable.bean.SunnyActivitiesDetails
import com.wd.box.nishang.util.SharedPrefs

/**
 * Sunny activities: the types and activities shipped in assets/sunny_activities.json, and the liked ones
 * (a JSON list in SharedPrefs, matched by id). Every call returns a new list.
 */
object SunnyActivitiesRepository {
    private const val LIKES_KEY = "sunny_activities_likes"
    private val gson = Gson()

    fun getSunnyActivitiesTypes(): MutableList<SunnyActivitiesBean> =
        gson.fromJson(read("types"), Array<SunnyActivitiesBean>::class.java).toMutableList()

    fun getDetailsList(): MutableList<SunnyActivitiesDetails> =
        gson.fromJson(read("activities"), Array<SunnyActivitiesDetails>::class.java).toMutableList()

    /**
     * A missing likes string is read as an empty list.
     */
    fun getLikes(): MutableList<SunnyActivitiesDetails> =
        gson.fromJson(SharedPrefs.getString(LIKES_KEY) ?: "[]", Array<SunnyActivitiesDetails>::class.java).toMutableList()

    /**
     * There is no duplicate check, so adding the same details twice stores two copies. removeLike
     * later drops both, because it removes every entry with that id.
     */
    fun addLike(details: SunnyActivitiesDetails) = saveLikes(getLikes().apply { add(details) })

    fun removeLike(details: SunnyActivitiesDetails) = saveLikes(getLikes().apply { removeAll { it.id == details.id } })

    private fun saveLikes(likes: List<SunnyActivitiesDetails>) = SharedPrefs.putString(LIKES_KEY, gson.toJson(likes))

    private fun read(name: String) = MXBJMyApplication.CONTEXT.assets.open("sunny_activities.json").reader()
        .use { JsonParser.parseReader(it).asJsonObject.get(name) }
}
