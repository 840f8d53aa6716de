/*
 * Lifecycle listener that passes only the start event on to the helper's onStart and does nothing
 * on stop.
 */
package dsp.ads.sdk.core.lifecycle;

import androidx.annotation.NonNull;

public class StartListener implements LifecycleListener {
    @Override
    public void onStart(@NonNull LifecycleHelper helper) {
        helper.onStart();
    }

    @Override
    public void onStop(@NonNull LifecycleHelper helper) {

    }
}
