/*
 * Shows a full-screen splash ad inside a dialog fragment and removes the dialog when the ad ends
 * or fails. Creating the view schedules the ad load 100 ms later on the main thread, and the load
 * starts a 5000 ms fallback timer. The fragment is its own ad listener, so most ad events funnel
 * into dismissSplash, which cancels the timer and then dismisses. The adLoaded flag, set by the
 * load event, is what lets a loaded ad outlive the timeout. All pending work sits on one
 * main-thread handler, which is emptied when the view is destroyed.
 */
package com.lt.plugin.zj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

public class SplashFragment extends DialogFragment implements ZjSplashAdListener {
    /**
     * Set from the inflated layout in onCreateView, and the ad is placed inside it.
     */
    private ViewGroup container;
    /**
     * Set only by newInstance and held in a plain field.
     */
    private String posId;
    private Runnable timeoutRunnable;
    /**
     * Only the load event sets this, and dismissSplash reads it to decide whether to ignore the
     * timeout.
     */
    private boolean adLoaded = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SplashFragment newInstance(String posId) {
        SplashFragment fragment = new SplashFragment();
        fragment.posId = posId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.P_Zj_SplashTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_zj_fragment_splash, container, false);
        this.container = view.findViewById(R.id.container);
        // The p_zj_bottom boolean resource decides whether the bottom view is shown or removed
        // from the layout with GONE.
        view.findViewById(R.id.bottom).setVisibility(getResources().getBoolean(R.bool.p_zj_bottom) ? View.VISIBLE : View.GONE);
        // The load is posted on the same handler that onDestroyView empties, so a view torn down
        // within 100 ms never loads an ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSplashAd();
            }
        }, 100);
        return view;
    }

    // 加载开屏
    private void loadSplashAd() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // With no activity the ad is skipped, but the timer below still runs and closes the
            // dialog after 5000 ms.
            ZjSplashAd zjSplashAd = new ZjSplashAd(activity, this, posId, 5000);
            zjSplashAd.fetchAndShowIn(container);
        }
        // 建议启动SDK广告加载后，为了防止超时或异常，可以开启一个定时器。若定时器执行，则关闭开屏，跳过此广告
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                dismissSplash(true);
            }
        };
        // If nothing loads, this fires 5000 ms after loading began, about 5100 ms after the view
        // was created, and dismisses. If onZjAdLoaded came first, dismissSplash ignores it.
        handler.postDelayed(timeoutRunnable, 5000);
    }

    // 关闭开屏页
    private void dismissSplash(boolean fromTimeout) {
        // Every dismissal cancels the fallback timer first, even when the early return below then
        // keeps the dialog open.
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        // A timeout is ignored once the ad has loaded. A loaded ad then stays until it is
        // dismissed, ticks over, is clicked, or errors. A fragment already gone with its screen
        // has nothing to dismiss.
        if (fromTimeout && adLoaded || !isAdded()) {
            return;
        }
        // Allowing state loss lets a late ad callback close the dialog even after the activity has
        // saved its state, instead of throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // The pending load and timer go with the view that posted them.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onZjAdLoaded() {
        // Only records the load, and the ad's own later events close the dialog.
        adLoaded = true;
    }

    @Override
    public void onZjAdLoadTimeOut() {
        // Goes through the timeout path, so it is ignored once the ad has reported loaded.
        dismissSplash(true);
    }

    @Override
    public void onZjAdShow() {
    }

    // 广告点击后开屏也会倍关闭，实际处理中根据需求添加,例如加载主页逻辑或其他
    @Override
    public void onZjAdClicked() {
        dismissSplash(false);
    }

    /**
     * Tick-over, dismissal and error all close the dialog regardless of adLoaded.
     */
    @Override
    public void onZjAdTickOver() {
        dismissSplash(false);
    }

    // 广告关闭
    @Override
    public void onZjAdDismissed() {
        dismissSplash(false);
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        dismissSplash(false);
    }
}
