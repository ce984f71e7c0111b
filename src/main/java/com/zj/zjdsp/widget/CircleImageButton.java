/*
 * An image button whose background is a filled round-rect ShapeDrawable with every corner radius
 * set to half the view height, so the short ends become semicircles and a square button becomes a
 * circle. Colors are kept as strings: the setters store only strings that Color.parseColor
 * accepts, and the getters fall back to defaultCornerColor while nothing is stored. onLayout
 * builds the drawable on the first layout or when the bounds change, reading the fill color at
 * that moment. A color set after that shows only once the next rebuild happens.
 */
package com.zj.zjdsp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class CircleImageButton extends AppCompatImageButton {
    protected String cornerColor;
    ShapeDrawable cornerDrawable;
    protected String cornerStrokeColor;
    protected String defaultCornerColor = "#80000000";

    public CircleImageButton(Context context) {
        super(context);
    }

    public CircleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCornerColor() {
        return this.cornerColor != null ? this.cornerColor : this.defaultCornerColor;
    }

    /**
     * parseColor is called only to validate. A null or unparseable string throws, the catch
     * swallows it and the previous color stays: "red" or "#FF0000" is stored, "#12" is ignored.
     */
    public void setCornerColor(String color) {
        try {
            Color.parseColor(color);
            this.cornerColor = color;
        } catch (Exception unused) {
        }
    }

    public String getCornerStrokeColor() {
        return this.cornerStrokeColor != null ? this.cornerStrokeColor : this.defaultCornerColor;
    }

    public void setCornerStrokeColor(String color) {
        try {
            Color.parseColor(color);
            this.cornerStrokeColor = color;
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius depends on the height, so the drawable is rebuilt on the first layout and
        // whenever the bounds change; layouts with the same bounds keep the existing one.
        if (this.cornerDrawable == null || changed) {
            // Integer division runs before the cast, so an odd height rounds down: a height of 45
            // gives a radius of 22.0.
            float height = (float) (getHeight() / 2);
            // The eight values are x/y radius pairs for the four corners, all equal to half the
            // height.
            RoundRectShape roundRectShape = new RoundRectShape(new float[]{height, height, height, height, height, height, height, height}, new RectF(0.0f, 0.0f, 0.0f, 0.0f), null);
            this.cornerDrawable = new ShapeDrawable(roundRectShape);
            // Fill comes from getCornerColor(), which always parses because the setter
            // validated it and the default is valid.
            this.cornerDrawable.getPaint().setColor(Color.parseColor(getCornerColor()));
            this.cornerDrawable.getPaint().setStyle(Paint.Style.FILL);
            // Zero padding keeps the background from adding padding around the button's content.
            this.cornerDrawable.setPadding(new Rect(0, 0, 0, 0));
            // This replaces any background set from XML or code before layout.
            setBackgroundDrawable(this.cornerDrawable);
        }
    }
}
