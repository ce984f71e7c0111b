/*
 * Shows a web page in a support-library fragment inside the app's container. showAd adds the
 * fragment on its first call and shows it. hideAd only hides it, so a later showAd shows the same
 * fragment and its WebView again. The page's address is posId, which travels to the fragment in
 * its arguments under "url" and is loaded when the fragment builds its view. The host must be a
 * support FragmentActivity; otherwise showAd reports error 999997 and does nothing else.
 */
package com.zj.zjsdk.content;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.base.BaseContentAd;

/**
 * The SDK's own content page: the page at the position's address (adId), in a fragment shown in the
 * app's container.
 */
public class FragmentContentAd extends BaseContentAd {
    private Fragment fragment;

    public FragmentContentAd(Activity activity, ZjContentAdListener adListener, String adId) {
        super(activity, adListener, adId);
    }

    @Override
    public void showAd(int containerId) {
        if (!(activity instanceof FragmentActivity)) {
            onZjAdError(new ZjAdError(999997,
                    activity.getClass().getName() + " cannot be cast to android.support.v4.app.FragmentActivity"));
            return;
        }
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        // The fragment is added only the first time, so repeated calls never attach a second copy
        // to the container; later calls just show it.
        if (fragment == null) {
            fragment = new ContentFragment();
            Bundle args = new Bundle();
            args.putString("url", posId);
            fragment.setArguments(args);
            transaction.add(containerId, fragment);
        }
        // show is needed even when the fragment already exists, since a prior hideAd left it
        // hidden.
        transaction.show(fragment).commit();
    }

    @Override
    public void hideAd() {
        if (fragment != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    public static class ContentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WebView webView = new WebView(inflater.getContext());
            // With a WebViewClient set, links the page follows open in this WebView instead of
            // being handed to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getArguments().getString("url"));
            return webView;
        }
    }
}
