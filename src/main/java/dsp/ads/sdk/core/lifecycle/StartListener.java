package dsp.ads.sdk.core.lifecycle;

import androidx.annotation.NonNull;

/**
 * Forwards start events to the helper; stop events are ignored.
 */
public class StartListener implements ListFactory {
    @Override
    public void onStart(@NonNull StringHelpers minuteHelpers) {
        minuteHelpers.onStart();
    }

    @Override
    public void onStop(@NonNull StringHelpers minuteHelpers) {

    }
}
