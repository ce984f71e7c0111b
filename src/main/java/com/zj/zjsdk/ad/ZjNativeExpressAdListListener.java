package com.zj.zjsdk.ad;

import android.view.View;

import java.util.List;

/**
 * The app's listener of a ZjNativeExpressAdList: the loaded ads' views, which the app places, then
 * each view's show and click.
 */
public interface ZjNativeExpressAdListListener {
    void onZjAdLoaded(List<View> adViews);

    void onZjAdShow(View adView);

    void onZjAdClicked(View adView);

    void onZjAdError(ZjAdError error);
}
