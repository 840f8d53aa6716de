// Stand-in for the DSP ad SDK (not available): personalised and programmatic recommendation are off.
package app.ads.sdk.core.config;

public class DspSettings {
    private static final DspSettings INSTANCE = new DspSettings();

    public static DspSettings getInstance() {
        return INSTANCE;
    }

    public boolean getPersonalRecommend() {
        return false;
    }

    public boolean getProgrammaticRecommend() {
        return false;
    }
}
