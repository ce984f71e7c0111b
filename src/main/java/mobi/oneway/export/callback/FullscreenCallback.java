package mobi.oneway.export.callback;

import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.model.ErrorCode;

/**
 * Events of an interstitial, interstitial image or rewarded ad: raised by its source to the
 * adapter, and passed by the loader to the publisher's listener. tag is the content id the ad was
 * shown with.
 */
public interface FullscreenCallback {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdFinish(String tag, AdFinishState state, String extra);

    void onAdClose(String tag, AdFinishState state);

    void onAdError(ErrorCode errorCode, String message);
}
