/*
 * Creates and stores turntable decision records and reads the saved wheel options, all through
 * SharedPrefs with Gson. insert adds the record to the list that TurntableData.historicalDecisions
 * returns, then writes that list under HISTORY_KEY.
 */
package com.wd.box.nishang.decision.data

import app.core.lib.common.data.turntable.store.DecidingStore
import com.google.gson.Gson
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisions
import com.wd.box.nishang.ui.turntable.data.TurntableData
import com.wd.box.nishang.ui.turntable.util.getCurrentDate
import com.wd.box.nishang.util.SharedPrefs

/**
 * The turntable's stores: the decision history (read as TurntableData.historicalDecisions) and the wheel
 * options (written by DecidingStore.saveDecidings).
 */
object HistoricalDecisionsRepository {

    /** A new history record stamped with the current date and time. */
    fun newRecord(): HistoricalDecisions {
        // The result is read by index as year, month, day, hour, minute and second, so it must
        // hold at least six values.
        val now = getCurrentDate()
        return HistoricalDecisions().apply {
            year = now[0]; month = now[1]; day = now[2]
            hour = now[3]; minute = now[4]; second = now[5]
        }
    }

    fun insert(record: HistoricalDecisions) {
        val list = TurntableData.historicalDecisions
        list.add(record)
        SharedPrefs.putString(TurntableData.HISTORY_KEY, Gson().toJson(list))
    }

    /** The saved options, or an empty array when none are saved. */
    fun getDecisionOptions(): Array<String> =
        SharedPrefs.getString(DecidingStore.OPTIONS_KEY)?.let { Gson().fromJson(it, Array<String>::class.java) } ?: arrayOf()
}
