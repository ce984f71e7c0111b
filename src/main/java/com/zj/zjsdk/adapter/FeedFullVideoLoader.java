/*
 * Requests full-screen feed video ads and hands them to the caller's listener as adapters. loadAd
 * builds one FeedFullVideoDelegate on first use, sized from the base class's viewSize, and asks it
 * for a number of ads. The delegate answers through onLoadError or onFeedFullVideoLoaded. The
 * loading flag spans that round trip so overlapping requests are dropped, and each result callback
 * clears it.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;

import com.zj.zjdsp.ad.FeedFullVideoDelegate;
import com.zj.zjdsp.ad.FullVideoAdListener;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.model.IndexPair;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.base.express.BaseExpressFeedLoader;

import java.util.ArrayList;
import java.util.List;

public final class FeedFullVideoLoader extends BaseExpressFeedLoader implements FeedFullVideoDelegate.Listener {
    /**
     * True from a load request until one of the two result callbacks runs; nothing else clears it.
     */
    private boolean loading = false;
    private FeedFullVideoDelegate delegate;

    public FeedFullVideoLoader(Activity activity, String adId, ZjSize size, ZjExpressFeedFullVideoListener listener) {
        super(activity, adId, size, listener);
    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void loadAd(int count) {
        // A call made while a request is pending returns silently with no callback; for example,
        // loadAd(3) during a pending loadAd(1) is ignored.
        if (loading) {
            return;
        }
        loading = true;
        if (delegate == null) {
            delegate = new FeedFullVideoDelegate(getActivity(), zj_posId, posId, this);
            // The size is read only when the delegate is created, so later changes to viewSize do
            // not reach it.
            delegate.setAdSize(new IndexPair(viewSize.getWidth(), viewSize.getHeight()));
        }
        delegate.load(count);
    }

    private void startLoad(int count) {
        loading = true;
        if (delegate == null) {
            delegate = new FeedFullVideoDelegate(getActivity(), zj_posId, posId, this);
            delegate.setAdSize(new IndexPair(viewSize.getWidth(), viewSize.getHeight()));
        }
        delegate.load(count);
    }

    @Override
    public void onLoadError(ErrorInfo errorInfo) {
        if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
        }
        // Cleared only after the listener returns, so a loadAd call made from inside the error or
        // loaded callback is still dropped by the guard.
        loading = false;
    }

    @Override
    public void onFeedFullVideoLoaded(List<FullVideoAdListener> list) {
        // A null or empty result still reaches the listener as an empty list rather than an error;
        // each ad is wrapped one-to-one.
        List<ZjExpressFeedFullVideoAd> expressAdList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (FullVideoAdListener ad : list) {
                expressAdList.add(new FeedFullVideoAdapter(ad));
            }
        }
        if (adListener != null) {
            adListener.onZjFeedFullVideoLoad(expressAdList);
        }
        loading = false;
    }
}
