package common.tools.kit.util.keyboard.event.watcher

import android.app.Activity
import android.graphics.Rect
import com.wd.box.nishang.utils.StatusBarUtils

object StatusBarKeyboardUtil {

    interface KeyboardListener {
        fun onKeyboardChanged(isShow: Boolean)
    }

    /**
     * Dark status-bar icons when dark is true; the listener hears each time the soft keyboard opens or
     * closes (the visible frame loses or regains more than a quarter of the window).
     */
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean, listener: KeyboardListener) {
        StatusBarUtils.setLightMode(activity, dark)
        val decorView = activity.window.decorView
        var shown = false
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            decorView.getWindowVisibleDisplayFrame(frame)
            val isShow = decorView.height - frame.bottom > decorView.height / 4
            if (isShow != shown) {
                shown = isShow
                listener.onKeyboardChanged(isShow)
            }
        }
    }
}
