/*
 * An image view that clips its canvas to a rounded rectangle covering the whole view, with
 * 10-pixel corner radii, before the normal image drawing. The image therefore shows rounded
 * corners.
 */
package com.zj.zjnews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ZjNetImageViewCorner extends AppCompatImageView {
    public static final int STYLE_ONE = 1;
    public static final int STYLE_THREE = 3;
    public static final int STYLE_TWO = 2;

    public ZjNetImageViewCorner(Context context) {
        super(context);
    }

    public ZjNetImageViewCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZjNetImageViewCorner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // The rectangle is rebuilt from the current size on every draw, so the clip follows
        // resizes.
        path.addRoundRect(new RectF(0.0f, 0.0f, getWidth(), getHeight()), 10.0f, 10.0f, Path.Direction.CW);
        // The clip must come before super.onDraw, because a clip set afterwards would not touch
        // the image already drawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
