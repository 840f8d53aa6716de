// Stand-in for the DSP ad SDK (not available): an ad request; only the callback that gets its reply is kept.
package app.ads.sdk.core.task;

import java.util.Map;

import app.ads.sdk.core.net.HttpClient;

public class ApiRequest {
    public final HttpClient.Callback callback;

    public ApiRequest(Map<String, Object> params, int type, HttpClient.Callback callback) {
        this.callback = callback;
    }
}
