// Stand-in for the DSP ad SDK (not available): reports and tracking URLs are not sent anywhere.
package adsdk.internal.core.common.net;

import adsdk.internal.core.common.request.ReportRequest;
import adsdk.internal.core.common.request.TrackingRequest;

public class NetClient {
    public interface Callback {
        void onResult(String result);

        void onFailure(int code, String message, Throwable e);
    }

    public static void send(ReportRequest request) {
    }

    public static void sendTracking(TrackingRequest request) {
    }
}
