// Stand-in for Huawei ScanKit's entry points: ZXing decodes, ScanActivity is the scan screen.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Stand-in for Huawei ScanKit's entry points (a device-bound scanner that no registry serves):
 * ZXing does the decoding, and the scan screen is {@link ScanActivity}.
 */
public class ScanUtil {

    /** Opens the scan screen; its result carries the HmsScan under "SCAN_RESULT". */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }

    /** The codes found in the bitmap: none, or the one that ZXing reads. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new HmsScan[]{new HmsScan(new MultiFormatReader().decode(image).getText())};
        } catch (ReaderException e) {
            return new HmsScan[0];
        }
    }
}
