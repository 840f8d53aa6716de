// Stand-in for the DSP ad SDK (not available): a helper told when its lifecycle starts.
package dsp.ads.sdk.core.lifecycle;

public interface LifecycleHelper {
    void onStart();
}
