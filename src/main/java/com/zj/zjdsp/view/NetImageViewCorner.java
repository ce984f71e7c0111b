/*
 * Clips what the ImageView draws to a rounded rectangle that covers the whole view.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆角的网络图片
 */
public class NetImageViewCorner extends NetImageView {
    private final Path path = new Path();

    public NetImageViewCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius follows the width, so a view 160 px wide gets 20 px corners. The one path is
        // reset and rebuilt on every draw.
        float radius = getWidth() / 8f;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
