// Stand-in for the Plate ad SDK's activity registry (not available): keeps the activities handed to it
// and finishes them all on popAllActivity, which the app uses to close itself.
package com.androidx.utils

import android.app.Activity

class PlateInsideActivityUtil private constructor() {

    private val activities = LinkedHashSet<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun popAllActivity() {
        activities.forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = PlateInsideActivityUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
