/*
 * Describes one loaded self-render full-video feed ad. The app reads its view, title and button
 * text, registers click and creative views with a listener, and can set how its video plays and
 * where downloads start.
 */
package com.zj.zjsdk.ad.natives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One loaded self-render full-video feed ad: the app places its view and registers the views that
 * take clicks.
 */
public interface ZjNativeFullVideoFeedAd {
    /**
     * Each callback passes the ad that fired it, so one listener can serve several ads.
     */
    interface InteractionListener {
        void onAdShow(ZjNativeFullVideoFeedAd ad);

        void onAdClicked(View view, ZjNativeFullVideoFeedAd ad);

        void onAdCreativeClick(View view, ZjNativeFullVideoFeedAd ad);
    }

    interface FeedVideoListener {
        void onClick();

        void onClickRetry();
    }

    View getAdView();

    String getButtonText();

    String getTitle();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    InteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void setPauseIcon(Bitmap bitmap, int iconSize);

    void setFeedVideoListener(FeedVideoListener listener);
}
