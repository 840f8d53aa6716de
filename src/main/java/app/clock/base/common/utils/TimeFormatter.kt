/*
 * Turns millisecond durations, second counts and dial positions into clock text, and reports a
 * time zone's time relative to the device default zone. The zone methods take the instant from
 * Calendar and add the zone's raw offset, plus DST savings when in effect. They return the result
 * as seconds since the epoch shifted to local wall time, which getTimeInZone and
 * compareWithBeijing then format or compare. The object holds no state, and the zone methods read
 * the clock again on every call.
 */
package app.clock.base.common.utils

import android.util.Log
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor

object TimeFormatter {

    fun formatDuration(duration: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        // Hours are subtracted so minutes stay within 0..59; the seconds line does the same with
        // whole minutes.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(hours)
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        // Keeps hundredths of a second: 3723456 ms gives 1, 2, 3 and 456/10=45, so the result is
        // "01:02:03.45".
        val elapsedTime = duration % 1000 / 10
        return if (hours > 0) {
            String.format("%02d:%02d:%02d.%02d", hours, minutes, seconds, elapsedTime)
        } else {
            String.format("%02d:%02d.%02d", minutes, seconds, elapsedTime)
        }
    }

    fun formatSeconds(seconds: Int): String {
        // The hour wraps at 24, so a shifted epoch count yields the time of day: 90061 gives
        // 25%24=1 and 1501%60=1, so "01:01".
        val hours = seconds / 3600 % 24
        val minutes = seconds / 60 % 60
        return String.format("%02d:%02d", hours, minutes)
    }

    fun floatToCountText(t: Float): String {
        // Maps a 0..360 position onto 3600 seconds, and rounding to one decimal happens before the
        // split. For example, t=90 gives 900.0 and the result "15:0", with no zero padding.
        val ct = String.format(Locale.US, "%.1f", (t / 360 * 3600).toDouble())
        Log.e("time select count", ct)
        val minute = floor(ct.toDouble() / 60).toInt()
        Log.e("time select minute", minute.toString())
        val secound = floor(ct.toDouble() % 60).toInt()
        Log.e("time select secound", secound.toString())
        return "$minute:$secound"
    }

    fun toTimeString(targetTime: Float, isMenu: Boolean = false): String {
        // Maps a 0..720 position onto 1440 minutes of a day: 363 gives 726.0, which is hour 12 and
        // minute 6.
        val endTime = String.format(Locale.US, "%.1f", ((targetTime / 720) * (24 * 60)).toDouble())
        Log.e("time select endTime", endTime)
        val endHour = floor(endTime.toDouble() / 60).toInt()
        Log.e("time select endHour", endHour.toString())
        // Menu mode rounds the minute down to a multiple of 5
        val endMinute = if (isMenu) {
            (floor(endTime.toDouble() % 60 / 5).toInt()) * 5
        } else {
            // With isMenu, 6 instead becomes floor(6/5)*5=5, giving "12:5".
            floor(endTime.toDouble() % 60).toInt()
        }

        Log.e("time select endMinute", endMinute.toString())
        return "$endHour:$endMinute"
    }

    fun currentEpochSeconds(): Int {
        val calendar: Calendar = Calendar.getInstance()
        val isDayLight =
            TimeZone.getDefault().inDaylightTime(Date())
        val offset = calendar.timeZone.rawOffset
        val offsetDaylight =
            if (isDayLight) offset + TimeZone.getDefault().dstSavings else offset

        // The result is epoch seconds moved by the zone offset, so formatSeconds on it gives local
        // wall-clock time.
        val currentTime = calendar.timeInMillis + offsetDaylight
        return (currentTime / 1000).toInt()
    }

    fun epochSecondsIn(timezone: String): Int {
        val timeZone: TimeZone = TimeZone.getTimeZone(timezone)
        val calendar: Calendar = Calendar.getInstance(timeZone)
        val isDayLight: Boolean = timeZone.inDaylightTime(Date())
        val offset: Int = calendar.timeZone.rawOffset
        val offsetDaylight: Int =
            if (isDayLight) offset + timeZone.dstSavings else offset

        val currentTime = calendar.timeInMillis + offsetDaylight

        return (currentTime / 1000).toInt()
    }

    fun getTimeInZone(timezone: String): String {
        val timeZone: TimeZone = TimeZone.getTimeZone(timezone)
        val calendar: Calendar = Calendar.getInstance(timeZone)
        val isDayLight: Boolean = timeZone.inDaylightTime(Date())
        val offset: Int = calendar.timeZone.rawOffset
        val offsetDaylight: Int =
            if (isDayLight) offset + timeZone.dstSavings else offset

        val currentTime = calendar.timeInMillis + offsetDaylight

        // Only hours and minutes survive, because formatSeconds drops the date part.
        return formatSeconds((currentTime / 1000).toInt())
    }

    fun toAngleDegrees(hour: Int, minute: Int): Float {
        // Counts minutes against 3600, so 3:30 gives 210/3600*360=21 degrees.
        return ((((hour * 60) + minute) / 60.0 / 60.0) * 360).toFloat()
    }

    fun toAngleDegreesAlt(hour: Int, minute: Int): Float {
        return ((((hour * 60) + minute) / 60.0 / 60.0) * 360).toFloat()
    }

    fun toAngle720(hour: Int, minute: Int): Float {
        // Scales a full day to 720, so 12:00 gives 360.
        return (((hour * 60) + minute) / 24.toDouble() / 60 * 720).toFloat()
    }

    fun compareWithBeijing(originTimeZone: String): String {
        // Day of week shifted so that Monday is 0 and Sunday is 6
        val currentDay =
            (Calendar.getInstance(TimeZone.getTimeZone(originTimeZone)).get(Calendar.DAY_OF_WEEK) + 5) % 7
        val beijingDay = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        val beijingSeconds = currentEpochSeconds()
        val currentSeconds = epochSecondsIn(originTimeZone)
        // The hour gap is the absolute difference between the two shifted counts, truncated to
        // whole hours and wrapped at 24.
        val hourDiff = abs(currentSeconds - beijingSeconds) / 3600 % 24

        // Days are compared before seconds. Reaching the final return means currentDay is the day after.
        if ((currentDay + 1) % 7 == beijingDay) {
            return "昨天-比我们慢" + hourDiff + "小时"
        } else if (currentDay == beijingDay) {
            if (currentSeconds > beijingSeconds) {
                return "今天-比我们快" + hourDiff + "小时"
            } else if (currentSeconds < beijingSeconds) {
                return "今天-比我们慢" + hourDiff + "小时"
            } else {
                // Equal seconds fall back to the default zone's time formatted as hours and
                // minutes.
                return "今天-北京时间" + formatSeconds(currentEpochSeconds())
            }
        }
        return "明天-比我们快" + hourDiff + "小时"
    }

}
