// Stand-in for the DSP ad SDK (not available): adds no device or app params to a request.
package app.ads.sdk.core.params;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> common() {
        return new HashMap<>();
    }
}
