/*
 * Loads a native feed ad and renders it into the caller's container. loadAd asks the FeedAdLoader
 * for ads with this object as the FeedListener, and an exception from that request is routed to
 * onFeedError. On success, onFeedLoaded takes the first ad and inflates a layout with a title, an
 * icon and a background image. It binds the images through the x image helper, registers the
 * container with the ad using this object as AdListener, and swaps the layout into the container.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeExpressAd;

import java.util.List;

import zj.xuitls.x;

public class OnewayNativeFeedAd extends BaseNativeExpressAd implements mobi.oneway.export.callback.FeedListener, mobi.oneway.export.callback.AdListener {

    private final static String TAG = OnewayNativeFeedAd.class.getSimpleName();
    private mobi.oneway.export.ads.impl2.FeedAdLoader onewayAd;

    private boolean loading;

    public OnewayNativeFeedAd(Activity activity, String adzoneId, ZjNativeExpressAdListener zjNativeExpressAdListener, ViewGroup container) {
        super(activity, adzoneId, zjNativeExpressAdListener, container);
        // The loader is bound to the activity and ad zone once, and every loadAd reuses it.
        this.onewayAd = new mobi.oneway.export.ads.impl2.FeedAdLoader(getActivity(), adzoneId);
    }

    /**
     * An exception thrown by the request is reported as the SDK's load error.
     */
    private void startLoad() {
        this.loading = true;
        try {
            this.onewayAd.load(this);
        } catch (Exception e) {
            onFeedError(mobi.oneway.export.model.ErrorCode.LOAD_ERROR, e.getMessage());
        }
    }

    @Override
    public void loadAd() {
        loading = true;
        try {
            // A synchronous throw is turned into the same onFeedError callback as an SDK-reported
            // failure, so the listener sees a single error path.
            this.onewayAd.load(this);
        } catch (Exception e) {
            onFeedError(mobi.oneway.export.model.ErrorCode.LOAD_ERROR, e.getMessage());
        }
    }

    @Override
    public void setSize(ZjSize zjSize) {
        super.setSize(zjSize);
    }

    @Override
    public void onFeedLoaded(List<mobi.oneway.export.feed.FeedAd> feedAdList) {
        // A load without ads is reported as the SDK's no-ad error.
        if (feedAdList.isEmpty()) {
            onFeedError(mobi.oneway.export.model.ErrorCode.LOAD_ERROR, mobi.oneway.export.config.SdkConstants.NO_AD_MESSAGE);
            return;
        }
        // A hidden container is made visible so that the ad layout added below can appear.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Only the first item is used.
        final mobi.oneway.export.feed.FeedAd data = feedAdList.get(0);
        View root = null;
        // Loaded is reported before the layout is inflated and bound, so the listener hears of
        // success even if the rendering steps below throw.
        onZjAdLoaded();
        root = LayoutInflater.from(getActivity()).inflate(R.layout.zj_oneway_feed_ad, null);
        TextView title = (TextView) root.findViewById(R.id.zj_onewaytv_title);
        ImageView icon = (ImageView) root.findViewById(R.id.zj_oneway_img_icon);
        ImageView bg = (ImageView) root.findViewById(R.id.zj_oneway_img_bg);
        title.setText(data.getTitle());
        x.image().bind(icon, data.getIconUrl());
        // Uses the first element of the list from data.getImageUrls(), cast to String. An empty
        // list throws here.
        x.image().bind(bg, (String) data.getImageUrls().get(0));

        // Registers the container with this ad and passes this object as the AdListener whose
        // onAdLoaded is forwarded as a show.
        data.registerView(container, this);
        if (root != null) {
            // Any earlier ad layout is removed first, so the container holds only the newest one.
            container.removeAllViews();
            container.addView(root);
        }
    }

    @Override
    public void onFeedError(mobi.oneway.export.model.ErrorCode errorCode, String message) {
        // The SDK error code and message become the text of a ZjAdError with a fixed numeric code.
        onZjAdError(new ZjAdError(77777, errorCode + ": " + message));
    }

    @Override
    public void onAdLoaded(mobi.oneway.export.feed.FeedAd feedAd) {
        // The ad's loaded event on the registered view is what the listener receives as the show
        // event.
        onZjAdShow();
    }

    @Override
    public void onAdFailed(mobi.oneway.export.feed.FeedAd feedAd) {
        onZjAdClicked();
    }
}
