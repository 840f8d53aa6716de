// Stand-in for the DSP ad SDK (com.ipd.dsp, not available): an ad request without app id, slot id or user id.
package com.ipd.dsp.request;

public class DspAdRequest {
    public String getAppId() {
        return null;
    }

    public String getPosId() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public boolean isDownloadConfirm() {
        return false;
    }
}
