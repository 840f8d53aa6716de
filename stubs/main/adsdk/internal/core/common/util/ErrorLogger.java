// Stand-in for the DSP ad SDK (not available): writes the error to the log.
package adsdk.internal.core.common.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable e) {
        Log.w("IPDDsp", e);
    }
}
