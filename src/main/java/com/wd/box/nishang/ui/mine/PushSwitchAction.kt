package com.wd.box.nishang.ui.mine

import android.widget.ImageButton
import com.wd.box.nishang.R
import com.wd.box.nishang.util.SharedPrefs

/** Flips the stored push setting based on the check button and refreshes the activity. */
class PushSwitchAction(private val activity: SetingActivity) : () -> Unit {
    override fun invoke() = performAction()

    fun performAction() {
        // Saves the opposite of the button's current selection, so it must run before the view is
        // refreshed.
        SharedPrefs.put("isPush", !activity.findViewById<ImageButton>(R.id.iv_check).isSelected)
        SetingActivity.updatePushState(activity)
    }
}
