/*
 * Reads the decision history saved as one JSON array under HISTORY_KEY.
 */
package com.wd.box.nishang.ui.turntable.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisions
import com.wd.box.nishang.util.SharedPrefs

/**
 * The decision history store (a JSON list in SharedPrefs); HistoricalDecisionsRepository.insert writes it.
 */
object TurntableData {
    const val HISTORY_KEY = "historical_decisions"

    /** A new list read from the store on every access. */
    val historicalDecisions: ArrayList<HistoricalDecisions>
        get() = SharedPrefs.getString(HISTORY_KEY)?.let {
            // The TypeToken keeps the element type, which a plain class literal would lose to
            // erasure. A missing key or a null parse result gives an empty list.
            Gson().fromJson<ArrayList<HistoricalDecisions>>(it, object : TypeToken<ArrayList<HistoricalDecisions>>() {}.type)
        } ?: ArrayList()
}
