// Stand-in for the DSP ad SDK (not available): a tracking URL request, which the stand-in never sends.
package adsdk.internal.core.common.request;

import adsdk.internal.core.common.net.NetClient;

public class TrackingRequest {
    public TrackingRequest(String url, NetClient.Callback callback) {
    }
}
