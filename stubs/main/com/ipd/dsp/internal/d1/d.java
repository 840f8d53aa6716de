// Stand-in for the DSP ad SDK (com.ipd.dsp, not available): an ad bean with its report params and tracker URLs.
package com.ipd.dsp.internal.d1;

import java.util.HashMap;
import java.util.Map;

public class d {
    public String[] o;
    public String[] p;

    public Map<String, Object> b() {
        return new HashMap<>();
    }
}
