// Stand-in for the DSP ad SDK (not available): there is no ad server, so every request fails at once with a network error.
package app.ads.sdk.core.net;

import app.ads.sdk.core.task.ApiRequest;
import dsp.ads.sdk.core.error.AdError;

public class HttpClient {
    public interface Callback {
        void onSuccess(String result);

        void onError(int code, String message, Throwable e);
    }

    public static void enqueue(ApiRequest request) {
        AdError error = AdError.networkError();
        request.callback.onError(error.code, error.message, null);
    }
}
