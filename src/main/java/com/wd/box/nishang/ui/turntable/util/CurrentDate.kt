/*
 * Reads the device clock in the default time zone.
 */
package com.wd.box.nishang.ui.turntable.util

import java.util.Calendar

/** Now as [year, month (1-based), day, hour, minute, second]. */
fun getCurrentDate(): IntArray {
    val c = Calendar.getInstance()
    // MONTH counts from 0, so March gives 2 + 1 = 3.
    return intArrayOf(
        c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)
    )
}
