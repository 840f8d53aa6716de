// Stand-in for the DSP ad SDK (not available): a lifecycle that tells helpers when it starts and stops.
package dsp.ads.sdk.core.lifecycle;

public interface LifecycleListener {
    void onStart(LifecycleHelper helper);

    void onStop(LifecycleHelper helper);
}
