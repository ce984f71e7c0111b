/*
 * Loads count Tencent express ads through the single-ad adapter's NativeExpressAD2 builder and
 * hands their views to the app together. onLoadSuccess gives each ad its own event listener, which
 * forwards clicks and exposures with that ad's view, and starts every render. Each render success
 * adds the view to a list shared by all the listeners, and onZjAdLoaded runs once that list holds
 * as many views as ads arrived. Views appear in the order their renders finished.
 */
package com.zj.zjsdk.internal.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.base.BaseNativeExpressListAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Tencent's express ads, second interface ("gdt"/"GDT2" with interfaceType 2): the views go to the
 * app once all are rendered.
 */
public class GdtNativeExpressListAdapter extends BaseNativeExpressListAd implements NativeExpressAD2.AdLoadListener {

    public GdtNativeExpressListAdapter(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd(int count) {
        // size and autoPlay are read here, so they must be set before this call.
        GdtNativeExpressAdapter.newAd(getActivity(), posId, size, autoPlay, this).loadAd(count);
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> ads) {
        List<View> views = new ArrayList<>();
        for (NativeExpressADData2 ad : ads) {
            ad.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    onZjAdClicked(ad.getAdView());
                }

                @Override
                public void onExposed() {
                    onZjAdShow(ad.getAdView());
                }

                @Override
                public void onRenderSuccess() {
                    views.add(ad.getAdView());
                    // With 3 ads, the third render success makes the size 3 and delivers all three
                    // views; the list goes to the app only when every ad has rendered.
                    if (views.size() == ads.size()) onZjAdLoaded(views);
                }
            });
            ad.render();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }
}
