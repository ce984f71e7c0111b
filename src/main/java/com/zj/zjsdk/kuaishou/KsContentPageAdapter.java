/*
 * Shows a content page from the SDK as a fragment inside a container of the host activity. The
 * constructor builds the scene from posId, loads the content page and registers this object as its
 * page and video listener, so posId must parse as a long when the adapter is constructed. showAd
 * adds the page's fragment on the first call and shows it; later calls show the same fragment
 * again, and hideAd hides it. When the activity is not a support FragmentActivity, showAd reports
 * error 999997 and hideAd does nothing.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.base.BaseContentAd;

public final class KsContentPageAdapter extends BaseContentAd implements KsContentPage.PageListener, KsContentPage.VideoListener {

    /**
     * Built once in the constructor and reused whenever the content page is loaded again.
     */
    KsScene scene;
    /**
     * Created lazily from contentPage on the first show; non-null means it has already been added
     * to a container.
     */
    Fragment fragment = null;
    private KsContentPage contentPage;

    public KsContentPageAdapter(Activity activity, ZjContentAdListener adListener, String posId) {
        super(activity, adListener, posId);
        scene = new KsScene.Builder(Long.parseLong(posId)).build();
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        contentPage.setPageListener(this);
        contentPage.setVideoListener(this);
    }

    private void loadContentPage() {
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        contentPage.setPageListener(this);
        contentPage.setVideoListener(this);
    }

    private void showFragment(int containerId) {
        if (activity instanceof FragmentActivity) {
            FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction();
            if (fragment == null) {
                fragment = contentPage.getFragment();
                transaction.add(containerId, fragment);
            }
            hideFragment(transaction);
            transaction.show(fragment);
            transaction.commit();
        } else {
            if (adListener != null) {
                ZjAdError adError = new ZjAdError(999997,
                        activity.getClass().getName() + " cannot be cast to android.support.v4.app.FragmentActivity");
                this.adListener.onZjAdError(adError);
            }
        }
    }

    /**
     * Hides the content page fragment if it has been created.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }


    @Override
    public final void hideAd() {
        super.hideAd();
        // Without a FragmentActivity the page was never shown (showAd reported the error), so there
        // is nothing to hide.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction();
        hideFragment(transaction);
        transaction.commit();
    }

    @Override
    public final void showAd(int containerId) {
        super.showAd(containerId);
        if (activity instanceof FragmentActivity) {
            FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction();
            // The fragment is added only once, so later calls that pass a different containerId
            // still show it in the container it was first added to.
            if (fragment == null) {
                fragment = contentPage.getFragment();
                transaction.add(containerId, fragment);
            }
            // Operations in a transaction run in order, so hide followed by show leaves the
            // fragment visible once the transaction runs.
            hideFragment(transaction);
            transaction.show(fragment);
            // commit is asynchronous; the fragment appears when the fragment manager executes its
            // pending transactions.
            transaction.commit();
        } else {
            // The 999997 error is delivered only if a listener was supplied.
            if (adListener != null) {
                ZjAdError adError = new ZjAdError(999997,
                        activity.getClass().getName() + " cannot be cast to android.support.v4.app.FragmentActivity");
                this.adListener.onZjAdError(adError);
            }
        }
    }
}
