/*
 * Events of one rendered video feed ad, each given the ad's view; render success also gives its
 * size.
 */
package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.model.ErrorInfo;

public interface FullVideoAdEventListener {
    void onAdShow(View view);

    void onRenderSuccess(View view, float width, float height);

    void onAdClicked(View view, int type);

    void onRenderFail(View view, ErrorInfo errorInfo);
}
