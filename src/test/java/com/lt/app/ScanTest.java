/*
 * Tests the app's QR scanning under Robolectric. One test decodes bitmaps directly with
 * Scan.scanBitmap. The others make the page's "scan" call through the WebView's "app" bridge with
 * callback id "3", then read the last script the app evaluated in that WebView. pageScan does the
 * shared steps in order: run the call, answer the camera permission request, then let the answer's
 * work run. Each reply is expected as window.onNativeResult with e 0 and either the scanned text
 * or an empty m.
 */
package com.lt.app;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.ScanActivity;
import com.lt.app2_storage.R;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.scan.Scan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class ScanTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Set before the screen is built, so MainActivity starts on a device that has an Android
        // ID.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "device-1");
        // setup() runs the screen through create, start, resume and first layout, so its WebView
        // and the "app" bridge exist before any test calls them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Draws the text as a 200×200 QR image: each set bit of the matrix becomes an opaque black
     * pixel (0xff000000) and each clear bit an opaque white one (0xffffffff).
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return bitmap;
    }

    @Test
    public void scanBitmapReadsTheQrCode() throws Exception {
        // A code made by qr reads back as its exact text; a fresh 50×50 bitmap holds no code, and
        // scanBitmap then answers an empty string rather than null.
        assertEquals("https://example.com/qr", new Scan().scanBitmap(activity, qr("https://example.com/qr")));
        assertEquals("", new Scan().scanBitmap(activity, Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }

    /** The page's scan call; the camera permission is asked for and answered as the system would. */
    private void pageScan(int permission) {
        ((MainActivity.Bridge) shadowOf(activity.webView).getJavascriptInterface("app")).call("scan", "scan", "{}", "3");
        // By the time the looper is idle, the bridge's posted work has asked for the camera
        // permission, which the next lines check.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code and permission list are kept so that the answer below matches this very
        // request.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        Application app = activity.getApplication();
        // The shadow application's permission state is set to agree with the answer that is
        // delivered next.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        // Robolectric does not answer permission requests by itself, so the result is delivered by
        // hand with the same code and the one chosen outcome.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{permission});
        // Runs what the answer posted: the scan screen's start when granted, or the toast and the
        // empty reply when denied.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pageScanGetsTheTextThatTheCameraSees() throws Exception {
        // Saves a PNG QR of "hello scan" in the files directory under the name from
        // R.string.scan_camera_picture; the test expects the scan screen to report that text.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), activity.getString(R.string.scan_camera_picture)))) {
            qr("hello scan").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pageScan(PackageManager.PERMISSION_GRANTED);
        // When permission is granted, the call starts a screen for a result; building ScanActivity
        // from that same intent runs it as the system would.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity scanScreen = shadowOf(Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get());
        // The scan screen's result code and intent go back to MainActivity as the answer to that
        // start; idling lets the reply reach the page.
        shadowOf(activity).receiveResult(started.intent, scanScreen.getResultCode(), scanScreen.getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("window.onNativeResult(\"3\",{\"e\":0,\"m\":\"hello scan\"},false)",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void deniedCameraShowsWhyAndAnswersEmpty() {
        pageScan(PackageManager.PERMISSION_DENIED);
        // Even on a denial the page gets a reply for id 3: the plugin's scan_qr_error toast, plus
        // an empty m.
        assertEquals(activity.getString(com.lt.plugin.scan.R.string.scan_qr_error), ShadowToast.getTextOfLatestToast());
        assertEquals("window.onNativeResult(\"3\",{\"e\":0,\"m\":\"\"},false)",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void disabledScanIsReportedAndAnswersEmpty() {
        // Sets the feature value 1 << 3 (8). With this value the call is expected to toast "scan
        // unsupported", ask for no permission and reply with an empty m.
        PluginUtils.setFeatures(1 << 3);
        ((MainActivity.Bridge) shadowOf(activity.webView).getJavascriptInterface("app")).call("scan", "scan", "{}", "3");
        // pageScan is not used here because no permission request follows; idling alone runs the
        // refusal.
        ShadowLooper.idleMainLooper();
        assertEquals("scan unsupported", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("window.onNativeResult(\"3\",{\"e\":0,\"m\":\"\"},false)",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }
}
