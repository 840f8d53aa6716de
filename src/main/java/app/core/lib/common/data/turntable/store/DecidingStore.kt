/*
 * saveDecidings overwrites the stored options with the array as a JSON string, so an empty array
 * is stored as "[]".
 */
package app.core.lib.common.data.turntable.store

import com.google.gson.Gson
import com.wd.box.nishang.util.SharedPrefs

/** The wheel options (read by HistoricalDecisionsRepository.getDecisionOptions). */
object DecidingStore {
    const val OPTIONS_KEY = "xwtq_decision_options"

    fun saveDecidings(options: Array<String>) = SharedPrefs.putString(OPTIONS_KEY, Gson().toJson(options))
}
