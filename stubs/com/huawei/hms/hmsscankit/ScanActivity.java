// Stand-in for Huawei ScanKit's scan screen: its camera is a picture file named by a setting.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;
import com.lt.app2_storage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Huawei ScanKit's scan screen: its "camera" is the picture file that the setting
 * scan_camera_picture names in the app's files folder. It finishes at once, with RESULT_OK and
 * the code under "SCAN_RESULT", or RESULT_CANCELED when it finds none.
 */
public class ScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(new File(getFilesDir(), getString(R.string.scan_camera_picture)))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // No picture: nothing is found.
        }
        HmsScan[] found = bitmap == null ? new HmsScan[0] : ScanUtil.decodeWithBitmap(this, bitmap, null);
        if (found.length > 0) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", found[0]));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
