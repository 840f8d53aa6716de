// Stand-in for the DSP ad SDK (not available): a reply holds no ads.
package app.ads.sdk.core.parser;

import android.util.Pair;

import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.internal.d1.i;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser {
    public static Pair<List<d>, List<i>> parseResponse(String body, String appId, String adId, String adType) {
        return new Pair<>(new ArrayList<>(), new ArrayList<>());
    }
}
