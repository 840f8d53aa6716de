/*
 * Each call creates a Handler on the main looper and posts the toast to it. Even calls made on the
 * main thread therefore show the toast only after the current message finishes.
 */
package util.core.common.common.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.wd.box.nishang.app.MXBJMyApplication

/**
 * Short toasts from any thread (shown on the main thread). The app's other toast helpers delegate here.
 */
object ToastUtils {

    @JvmStatic
    fun show(msg: String?) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(MXBJMyApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show() }
    }
}
