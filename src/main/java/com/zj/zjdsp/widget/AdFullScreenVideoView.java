/*
 * A VideoView whose measured size ignores the video's own dimensions.
 */
package com.zj.zjdsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满父视图的 VideoView
 */
public class AdFullScreenVideoView extends VideoView {

    public AdFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the default, EXACTLY and AT_MOST specs give the parent's offered size, and
        // UNSPECIFIED gives 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
