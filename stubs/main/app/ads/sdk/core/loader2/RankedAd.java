// Stand-in for the DSP ad SDK (not available): an ad that carries a bidding rank.
package app.ads.sdk.core.loader2;

public interface RankedAd {
    int getRank();
}
