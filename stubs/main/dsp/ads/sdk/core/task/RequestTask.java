// Stand-in for the DSP ad SDK (not available): a task run by the request executor, with its log tag and error listener.
package dsp.ads.sdk.core.task;

public abstract class RequestTask implements Runnable {
    public String TAG = "IPDDsp";
    public Listener listener;

    public interface Listener {
        void onError(int code, String message, Throwable e);
    }
}
