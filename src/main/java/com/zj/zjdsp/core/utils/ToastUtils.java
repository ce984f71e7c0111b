/*
 * Shows a short toast centred on screen using the global DspConfig.context, which must already be
 * set; call it from a thread with a Looper.
 */
package com.zj.zjdsp.core.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.zj.zjdsp.core.config.DspConfig;

public class ToastUtils {

    public static void showToast(String text) {
        Context context = DspConfig.context;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);//显示居中
        toast.show();
    }
}
