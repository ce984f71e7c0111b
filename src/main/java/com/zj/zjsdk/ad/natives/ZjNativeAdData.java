package com.zj.zjsdk.ad.natives;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.kuaishou.KsNativeAdData;

import java.util.List;

/**
 * A loaded self-render native ad: the app lays out its title in its own container and binds it,
 * naming the views that take clicks; show and click then reach the listener.
 */
public final class ZjNativeAdData {
    public interface InteractionListener {
        void onAdShow();

        void onAdClicked(View view);
    }

    private KsNativeAdData data;

    public ZjNativeAdData(KsNativeAdData data) {
        this.data = data;
    }

    /**
     * null once destroyed.
     */
    public String getTitle() {
        return data != null ? data.getTitle() : null;
    }

    public void bindView(ViewGroup container, List<View> clickViews, InteractionListener listener) {
        if (data != null) data.bindView(container, clickViews, listener);
    }

    public void destroy() {
        data = null;
    }
}
