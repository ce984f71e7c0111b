/*
 * Scans codes for the host, either live through the camera or from a given Bitmap, and the same
 * feature flag gates both paths. The camera path asks for the CAMERA permission, then registers a
 * one-shot activity result handler before it opens the scan screen with request code 801. The
 * handler passes the decoded text to the callback. Whenever the callback is reached it receives a
 * non-null string, with "" meaning disabled, denied, cancelled or nothing decoded.
 */
package com.lt.plugin.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lt.plugin.Callback2;
import com.lt.plugin.CommonUtils;
import com.lt.plugin.Function;
import com.lt.plugin.IScan;
import com.lt.plugin.PluginHost;
import com.lt.plugin.PluginUtils;

public class Scan implements IScan {
    @Override
    public void scan(final PluginHost host, final Callback2<String> callback, final Function<PluginHost, Callback2<String>> defCb) {
        // When the feature is disabled, this reports it as unsupported and the callback gets "".
        if (!PluginUtils.isEnabled(8)) {
            CommonUtils.reportUnsupported(host, "", "scan");
            if (callback != null) {
                callback.onResult("");
            }
            return;
        }
        // Scanning starts only after the host reports CAMERA granted. A denial shows an error
        // toast and still completes the callback with "".
        host.requestPermission(new PluginHost.PermissionCallback() {
            @Override
            public void onPermissionResult(boolean granted) {
                if (granted) {
                    startScanActivity(host, callback, defCb);
                } else {
                    CommonUtils.showToast(host, R.string.scan_qr_error);
                    if (callback != null) {
                        callback.onResult("");
                    }
                }
            }
        }, R.string.rationale_ask_again, Manifest.permission.CAMERA);
    }

    @Override
    public String scanBitmap(Context context, Bitmap bitmap) {
        if (!PluginUtils.isEnabled(8)) {
            CommonUtils.reportUnsupported(context, "", "scan");
            return "";
        }
        // The decoder may find several codes, but only the first one's originalValue is returned;
        // a null or empty result gives "".
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(context, bitmap, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        if (hmsScans != null && hmsScans.length > 0) {
            return hmsScans[0].originalValue;
        }
        return "";
    }

    private void startScanActivity(final PluginHost host, final Callback2<String> callback, Function<PluginHost, Callback2<String>> defCb) {
        // The handler clears itself when the 801 result arrives, so it fires once per scan.
        // Results with any other request code pass through and leave it in place.
        host.setActivityResultCallback(new PluginHost.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 801) {
                    host.setActivityResultCallback(null);
                    if (callback != null) {
                        String result = null;
                        if (resultCode == Activity.RESULT_OK) {
                            // Only a RESULT_OK return is read. The value is the HmsScan parcelled
                            // under SCAN_RESULT, and when it is missing, result stays null and is
                            // then sent as "".
                            HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
                            if (scanResult != null) {
                                result = scanResult.originalValue;
                            }
                        }
                        callback.onResult(result == null ? "" : result);
                    }
                }
            }
        });
        // The 801 here ties this launch to the check in the handler above, so the two values must
        // stay equal.
        ScanUtil.startScan(host, 801, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
    }
}
