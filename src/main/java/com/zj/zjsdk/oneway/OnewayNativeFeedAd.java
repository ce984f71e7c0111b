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

/**
 * Renders the first Oneway feed item into the container with its own layout, replacing whatever
 * the container held.
 */
public class OnewayNativeFeedAd extends BaseNativeExpressAd implements mobi.oneway.export.b.a.a, mobi.oneway.export.b.a.b {

    private final static String TAG = OnewayNativeFeedAd.class.getSimpleName();
    private mobi.oneway.export.a.a onewayAd;

    private boolean loading;

    public OnewayNativeFeedAd(Activity activity, String adzoneId, ZjNativeExpressAdListener zjNativeExpressAdListener, ViewGroup container) {
        super(activity, adzoneId, zjNativeExpressAdListener, container);
        this.onewayAd = new mobi.oneway.export.a.a(getActivity(), adzoneId);
    }

    /**
     * Any exception thrown by the request is discarded, and no error callback follows it.
     */
    private void startLoad() {
        this.loading = true;
        try {
            this.onewayAd.ʻ(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void loadAd() {
        loading = true;
        try {
            this.onewayAd.ʻ(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void setSize(ZjSize zjSize) {
        super.setSize(zjSize);
    }

    @Override
    public void ʻ(List<mobi.oneway.export.j.a> feedAdList) {
        // The container is made visible before content is added, in case the caller hid it.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Only the first item is used. An empty list throws IndexOutOfBoundsException.
        final mobi.oneway.export.j.a data = feedAdList.get(0);
        View root = null;
        // Loaded is reported before the view is inflated and bound.
        onZjAdLoaded();
        root = LayoutInflater.from(getActivity()).inflate(R.layout.zj_oneway_feed_ad, null);
        TextView title = (TextView) root.findViewById(R.id.zj_onewaytv_title);
        ImageView icon = (ImageView) root.findViewById(R.id.zj_oneway_img_icon);
        ImageView bg = (ImageView) root.findViewById(R.id.zj_oneway_img_bg);
        title.setText(data.ʻ());
        x.image().bind(icon, data.ʽ());
        // Uses the first element of the list from data.ʼ(), cast to String. An empty list throws
        // here.
        x.image().bind(bg, (String) data.ʼ().get(0));

        data.ʻ(container, this);
        if (root != null) {
            // Earlier views are removed so that only this item's layout remains.
            container.removeAllViews();
            container.addView(root);
        }
    }

    @Override
    public void ʻ(mobi.oneway.export.h.d errorCode, String message) {
        // Every SDK error uses the fixed code 77777, with the SDK error code prefixed to the
        // message.
        onZjAdError(new ZjAdError(77777, errorCode + ": " + message));
    }

    @Override
    public void ʻ(mobi.oneway.export.j.a feedAd) {
        onZjAdShow();
    }

    @Override
    public void ʼ(mobi.oneway.export.j.a feedAd) {
        onZjAdClicked();
    }
}
