/*
 * Ad badge whose background is a filled rounded-rectangle ShapeDrawable, built in onLayout from
 * the configured color or a default. The color is read when the drawable is built. A strokeColor
 * set after the first layout therefore only shows on the next layout that changes bounds.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zj.zjdsp.R;

public class AdMarkView extends LinearLayout {

    ShapeDrawable background;
    protected String defaultStrokeColor = "#90CCCCCC";
    protected String strokeColor;
    protected String colorOverride;

    /**
     * Returns a color string in Color.parseColor form. strokeColor wins over the semi-transparent
     * default when it is set.
     */
    public String getCornerStrokeColor() {
        if (strokeColor != null)
            return strokeColor;
        return defaultStrokeColor;
    }

    public AdMarkView(Context context) {
        super(context);
    }

    public AdMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_mark, this, true);
    }

    public AdMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdMarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Built on the first layout and rebuilt whenever the bounds change.
        if (background == null || changed){
            // Eight values give the x and y radius of all four outer corners, each 4 pixels.
            float[] outerR = new float[]{4, 4, 4, 4, 4, 4, 4, 4};
            RectF rectF = new RectF(0, 0, 0, 20);
            RoundRectShape roundRectShape = new RoundRectShape(outerR, rectF, null);
            background = new ShapeDrawable(roundRectShape);
            background.getPaint().setColor(Color.parseColor(getCornerStrokeColor()));
            background.getPaint().setStyle(Paint.Style.FILL);
            Rect rect = new Rect(0, 0, 0, 0);
            background.setPadding(rect);
            setBackgroundDrawable(background);
        }
    }
}
