/*
 * Wraps an ad view in a Dialog with no title and a transparent window, and turns off cancelling by
 * the back key or an outside touch.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * 插屏广告的对话框：无标题、透明背景，只能通过广告里的按钮关闭
 */
public class AdDialog extends Dialog {

    public AdDialog(Activity activity, View view) {
        super(activity);
        // The window feature has to be requested before setContentView, because Android rejects it
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }
}
