package mobi.oneway.export.model;

/**
 * The ad formats. A controller hands its type to its loader, and the loader hands it on to each
 * slot's load.
 */
public enum AdType {
    feed, interactive, interstitial, interstitialimage, rewarded, splash
}
