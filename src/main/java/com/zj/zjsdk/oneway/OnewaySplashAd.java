/*
 * Shows an SDK splash ad through the base splash contract. fetchAndShowIn and showAd each build a
 * new SplashAdController for the position with this object as listener, then start a load. When
 * onAdReady arrives, the ad is reported loaded and shown into the base class's container. The
 * show, finish, click and error callbacks map to the base onZj hooks, and finish is reported as
 * the countdown ending. Missing phone-state, fine-location or storage permissions are requested
 * under code 0x0400, which hasAllPermissionsGranted matches on.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.base.BaseSplashAd;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.callback.SplashAdListener;

public final class OnewaySplashAd extends BaseSplashAd implements SplashAdListener {


    private mobi.oneway.export.ads.impl2.SplashAdController onewaySplash;
    boolean showPending = false;


    public OnewaySplashAd(Activity activity, ZjSplashAdListener zjSplashAdListener, String posId, int fetchTimeOut) {
        super(activity, zjSplashAdListener, posId, fetchTimeOut);
    }

    @Override
    public final boolean checkAndRequestPermission() {
        // Each permission that is not granted is collected, so all the missing ones are asked for
        // in a single request.
        List<String> lackedPermission = new ArrayList<String>();
        if (getActivity().checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.READ_PHONE_STATE");
        }
        if (getActivity().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (lackedPermission.size() == 0) {
            return true;
        } else {
            String[] permissions = new String[lackedPermission.size()];
            lackedPermission.toArray(permissions);
            // The code 0x0400 must match the one that hasAllPermissionsGranted checks.
            getActivity().requestPermissions(permissions, 0x0400);
        }
        // Returns false also after a request has been started; the user's answer arrives later
        // through the activity's permission result.
        return false;
    }

    @Override
    public final void fetchAdOnly() {
        // Only the base behaviour runs here; no SDK request is made until fetchAndShowIn or showAd
        // is called.
        super.fetchAdOnly();
    }

    @Override
    public final void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        Log.d("test", "ZjSplashAd.fetchAndShowIn");
        // The fetch timeout is kept in seconds; the SDK expects milliseconds
        onewaySplash = new mobi.oneway.export.ads.impl2.SplashAdController(getActivity(), posId, this, 1000 * fetchTimeOut);
        onewaySplash.load();
    }

    @Override
    public final boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        if (requestCode == 0x0400) {
            // Any denied entry gives false, and an empty results array gives true.
            return allGranted(grantResults);
        } else return false;
    }

    @Override
    public final void onAdReady() {
        super.onZjAdLoaded();
        // Loaded is reported first, and then the ad is shown into the container field held by the
        // base class.
        onewaySplash.showInto(container);
    }

    @Override
    public final void onAdError(mobi.oneway.export.model.ErrorCode errorCode, String message) {
        super.onZjAdError(new ZjAdError(77777, errorCode + ": " + message));
    }

    @Override
    public final void onAdShow() {
        super.onZjAdShow();
    }

    @Override
    public final void onAdFinish() {
        // The SDK's finish event is reported as the countdown ending; this class sends no separate
        // dismissed event.
        super.onZjAdTickOver();
    }

    @Override
    public final void onAdClick() {
        super.onZjAdClicked();
    }

    @Override
    public final void showAd(ViewGroup container) {
        super.showAd(container);
        showPending = false;
        // Each call creates a fresh controller and load and replaces the previous controller
        // reference, so nothing fetched earlier is reused.
        onewaySplash = new mobi.oneway.export.ads.impl2.SplashAdController(getActivity(), posId, this, 1000 * fetchTimeOut);
        onewaySplash.load();
    }

    private static boolean allGranted(int[] grantResults) {
        for (int res : grantResults) {
            // Only PERMISSION_DENIED fails the check; any other value counts as granted.
            if (res == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

}
