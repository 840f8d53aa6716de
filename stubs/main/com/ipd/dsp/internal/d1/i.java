// Stand-in for the DSP ad SDK (com.ipd.dsp, not available): the second ad bean type of a response.
package com.ipd.dsp.internal.d1;

public class i extends d {
}
