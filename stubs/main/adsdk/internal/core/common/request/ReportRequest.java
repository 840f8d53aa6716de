// Stand-in for the DSP ad SDK (not available): an event report, which the stand-in never sends.
package adsdk.internal.core.common.request;

import java.util.Map;

import adsdk.internal.core.common.net.NetClient;

public class ReportRequest {
    public ReportRequest(String target, Map<String, Object> params, NetClient.Callback callback) {
    }

    public ReportRequest(Map<String, Object> params, NetClient.Callback callback) {
    }
}
