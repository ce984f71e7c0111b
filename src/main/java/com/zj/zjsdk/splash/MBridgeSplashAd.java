/*
 * Bridges an MBSplashHandler splash ad to the base splash contract and lets a JSON config choose
 * its unit. The constructor and createHandler build the handler the same way, and applyConfig
 * swaps in a new handler when the config supplies a "unitID". fetchAdOnly preloads, fetchAndShowIn
 * loads and shows at once, and showAd shows a ready ad or falls back to load-and-show. The
 * tickOver flag is reset before each show path. It makes the countdown end report only once and
 * suppresses the dismissed report after that.
 */
package com.zj.zjsdk.splash;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.base.BaseSplashAd;
import com.zj.zjsdk.base.ConfigurableAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class MBridgeSplashAd extends BaseSplashAd implements MBSplashLoadListener, MBSplashShowListener, ConfigurableAd {

    private MBSplashHandler splashHandler;
    View splashView;
    boolean tickOver = false;
    String unitId = "";


    public MBridgeSplashAd(Activity activity, ZjSplashAdListener zjSplashAdListener, String placementId, String unitId, int fetchTimeOut) {
        super(activity, zjSplashAdListener, placementId, fetchTimeOut);
        this.unitId = unitId;
        // posId comes from the base class and unitId from its argument. applyConfig rebuilds the handler
        // with the unit that the config names.
        this.splashHandler = new MBSplashHandler(this.getActivity(), this.posId, this.unitId, true, 5);
        this.splashHandler.setLoadTimeOut(this.fetchTimeOut);
        // Both listeners point at this object, so load results and show events land in the
        // callbacks below.
        this.splashHandler.setSplashLoadListener(this);
        this.splashHandler.setSplashShowListener(this);
    }

    /**
     * Builds the handler exactly as the constructor does, so a handler rebuilt by applyConfig
     * keeps the same timeout and listeners; a preload done on the old handler does not carry over.
     */
    private void createHandler() {

        this.splashHandler = new MBSplashHandler(this.getActivity(), this.posId, this.unitId, true, 5);
        this.splashHandler.setLoadTimeOut(this.fetchTimeOut);
        this.splashHandler.setSplashLoadListener(this);
        this.splashHandler.setSplashShowListener(this);
    }

    @Override
    public final boolean checkAndRequestPermission() {
        List<String> missingPermissions = new ArrayList<>();
        if (this.getActivity().checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.READ_PHONE_STATE");
        }

        if (this.getActivity().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.ACCESS_FINE_LOCATION");
        }

        if (this.getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        // An empty list means everything is granted and no permission dialog opens.
        if (missingPermissions.size() == 0) {
            return true;
        } else {
            String[] permissions = new String[missingPermissions.size()];
            missingPermissions.toArray(permissions);
            // 1024 is the request code that hasAllPermissionsGranted checks for.
            this.getActivity().requestPermissions(permissions, 1024);
            return false;
        }
    }

    @Override
    public final void fetchAdOnly() {
        super.fetchAdOnly();
        // preLoad only fetches the ad; showAd can later find the handler ready and show it without
        // a second load.
        splashHandler.preLoad();
    }

    @Override
    public final void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        Log.d("test", "ZjSplashAd.fetchAndShowIn");
        // Reset so the countdown of this show can report tick-over again.
        this.tickOver = false;
        this.splashHandler.loadAndShow(container);
    }

    @Override
    public final boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        if (requestCode == 1024) {
            return allGranted(grantResults);
        }
        return false;
    }

    @Override
    public final void onAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public final void onAdTick(long millisUntilFinished) {
        // Report the countdown end only once, when less than a second is left
        if (millisUntilFinished / 1000L == 0L && !this.tickOver) {
            // For example, 999 ms gives 999/1000 = 0 and fires here, while 1000 ms gives 1 and
            // waits; the flag then blocks every later tick.
            this.tickOver = true;
            super.onZjAdTickOver();
        }
    }

    @Override
    public final void onDismiss(int type) {
        // A dismissal after the countdown ended was already reported as tick-over
        if (!this.tickOver) super.onZjAdDismissed();
    }

    @Override
    public final void onLoadFailed(String message, int code) {
        // The SDK's own code and message are passed through unchanged.
        super.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public final void onLoadSuccessed(int requestType) {
        super.onZjAdLoaded();
    }

    @Override
    public final void onShowFailed(String message) {
        // The show-failure callback supplies only a message, so a fixed code of 1000 is used.
        super.onZjAdError(new ZjAdError(1000, message));
    }

    @Override
    public final void onShowSuccessed() {
        super.onZjAdShow();
    }

    @Override
    public final void showAd(ViewGroup container) {
        super.showAd(container);
        this.tickOver = false;
        // If the handler reports ready, for example after fetchAdOnly's preload, it shows
        // directly; otherwise loading and showing happen in one step.
        if (this.splashHandler.isReady()) {
            this.splashHandler.show(container);
        } else {
            this.splashHandler.loadAndShow(container);
        }
    }


    @Override
    public final void applyConfig(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // A missing key makes getString throw before the assignment, so the empty catch
                // keeps the old unitId and handler.
                unitId = jsonObject.getString("unitID");
                // The handler is rebuilt so the new unit takes effect; any earlier preload belongs
                // to the replaced handler.
                createHandler();
            }
        } catch (Exception e) {
        }
    }

    private static boolean allGranted(int[] grantResults) {
        for (int res : grantResults) {
            // Only PERMISSION_DENIED fails the check, and an empty results array counts as all
            // granted.
            if (res == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

}
