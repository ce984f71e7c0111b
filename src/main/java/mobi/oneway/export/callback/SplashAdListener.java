package mobi.oneway.export.callback;

import mobi.oneway.export.model.ErrorCode;

/**
 * Events of a splash ad, from its source to the adapter and from the loader to the publisher.
 */
public interface SplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdError(ErrorCode errorCode, String message);

    void onAdFinish();
}
