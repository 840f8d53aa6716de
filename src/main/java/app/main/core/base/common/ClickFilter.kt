/*
 * Each view keeps its last accepted click time as a tag under R.id.last_click_time, measured with
 * elapsedRealtime.
 */
package app.main.core.base.common

import android.os.SystemClock
import android.view.View
import com.wd.box.nishang.R

private const val CLICK_INTERVAL = 500L

/** A click is valid unless the same view had a valid click less than 500 ms before. */
fun isValidView(v: View): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = v.getTag(R.id.last_click_time) as Long?
    if (last != null && now - last < CLICK_INTERVAL) return false
    v.setTag(R.id.last_click_time, now)
    return true
}
