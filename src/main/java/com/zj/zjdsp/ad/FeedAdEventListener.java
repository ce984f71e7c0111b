/*
 * Events of one rendered feed ad; each passes the FeedAdListener it concerns, so one listener can
 * serve several ads.
 */
package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.model.ErrorInfo;

public interface FeedAdEventListener {
    void onAdShow(FeedAdListener ad);

    void onAdRendered(FeedAdListener ad, View view);

    void onAdRenderError(FeedAdListener ad, ErrorInfo errorInfo);

    void onAdClicked(FeedAdListener ad);

    void onAdFailed(FeedAdListener ad, ErrorInfo errorInfo);

    void onAdClosed(FeedAdListener ad);
}
