package mobi.oneway.export.callback;

import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.model.ErrorCode;

/**
 * Events of an interactive ad, from its source to the adapter and from the loader to the
 * publisher.
 */
public interface InteractiveAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClose(String tag, AdFinishState state);

    void onAdError(ErrorCode errorCode, String message);

    void onAdReward(String tag);
}
