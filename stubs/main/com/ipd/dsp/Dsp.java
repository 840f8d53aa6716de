// Stand-in for the DSP ad SDK (com.ipd.dsp, not available): no app id is configured and debug logging is off.
package com.ipd.dsp;

public class Dsp {
    public static String getAppId() {
        return "";
    }

    public static boolean isDebugLogEnable() {
        return false;
    }
}
