/*
 * Loads one express feed ad into the caller's container. loadAd builds a NativeDelegate once,
 * sized from the base class's size (or 0x0 when none was set), empties the container and requests
 * one ad. onAdLoaded takes the first ad, reports it loaded, makes this object its event listener
 * and renders it. onAdRendered then appends the ad view to the container. Load, render and ad
 * failures all reach the base class as onZjAdError.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.FeedAdEventListener;
import com.zj.zjdsp.ad.FeedAdListener;
import com.zj.zjdsp.ad.NativeDelegate;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.model.IndexPair;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeExpressAd;

import java.util.List;

public final class NativeExpressAdapter extends BaseNativeExpressAd implements FeedAdEventListener, NativeDelegate.Listener {
    NativeDelegate nativeDelegate;

    public NativeExpressAdapter(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
    }

    @Override
    public void loadAd() {
        if (nativeDelegate == null) {
            nativeDelegate = new NativeDelegate(getActivity(), zjPosId, posId, this);
            // A missing size falls back to 0 by 0 so the delegate always gets a pair; the size is
            // read only here, so setSize after the first loadAd does not reach the delegate.
            if (size == null) {
                size = new ZjSize(0,0);
            }
            nativeDelegate.setAdSize(new IndexPair(size.getWidth(),size.getHeight()));
        }
        // Runs on every load, including reloads, so the previous ad's view is removed before the
        // next one is requested.
        clearContainer();
        nativeDelegate.load(1);
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void onLoadError(ErrorInfo errorInfo) {
        onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
    }

    @Override
    public void onAdShow(FeedAdListener feedAdListener) {
        onZjAdShow();
    }

    @Override
    public void onAdRendered(FeedAdListener feedAdListener, View view) {
        // Applies a 50 pixel top padding to the rendered view before the ad's view is attached.
        view.setPadding(0, 50, 0, 0);
        // Appends rather than replaces, relying on clearContainer in loadAd to keep one ad view
        // per load.
        container.addView(feedAdListener.getView());
    }

    @Override
    public void onAdRenderError(FeedAdListener feedAdListener, ErrorInfo errorInfo) {
        onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
    }

    @Override
    public void onAdLoaded(List<FeedAdListener> list) {
        // A null or empty list is dropped with neither a loaded nor an error callback; only the
        // first ad is used.
        if (list == null || list.size() == 0) return;
        onZjAdLoaded();
        FeedAdListener ad = list.get(0);
        ad.setEventListener(this);
        ad.render();
    }

    @Override
    public void onAdClicked(FeedAdListener feedAdListener) {
        onZjAdClicked();
    }

    @Override
    public void onAdFailed(FeedAdListener feedAdListener, ErrorInfo errorInfo) {
        onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
    }

    @Override
    public void onAdClosed(FeedAdListener feedAdListener) {
        onZjAdClosed();
    }

    private void clearContainer() {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }
}
