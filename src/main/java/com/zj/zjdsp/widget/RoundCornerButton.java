/*
 * A text button drawn over a filled round-rect ShapeDrawable, with each corner radius half the
 * height, giving a pill shape. Color strings are checked with Color.parseColor before they are
 * stored, and each getter returns defaultCornerColor while its field is null. The background is
 * created in onLayout on the first pass or when the bounds change. At that point the current fill
 * color is read, so later color changes wait for the next rebuild.
 */
package com.zj.zjdsp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class RoundCornerButton extends AppCompatButton {
    protected String cornerColor;
    ShapeDrawable cornerDrawable;
    protected String cornerStrokeColor;
    protected String defaultCornerColor = "#90CCCCCC";

    public RoundCornerButton(Context context) {
        super(context);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCornerColor() {
        return this.cornerColor != null ? this.cornerColor : this.defaultCornerColor;
    }

    /**
     * Invalid input, including null, makes parseColor throw; the exception is swallowed and
     * cornerColor keeps its old value. For example, "blue" is stored and "#ABC" is dropped.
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
        // A cached drawable is reused while the bounds stay the same; a height change with changed
        // set to true produces a new radius.
        if (this.cornerDrawable == null || changed) {
            // The int halving happens first: a height of 31 yields a radius of 15.0, not 15.5.
            float height = (float) (getHeight() / 2);
            // All four corners get the same x and y radius, half the view height.
            RoundRectShape roundRectShape = new RoundRectShape(new float[]{height, height, height, height, height, height, height, height}, new RectF(0.0f, 0.0f, 0.0f, 0.0f), null);
            this.cornerDrawable = new ShapeDrawable(roundRectShape);
            // Paint color comes from getCornerColor(). That value always parses, since
            // invalid strings never reach the field.
            this.cornerDrawable.getPaint().setColor(Color.parseColor(getCornerColor()));
            this.cornerDrawable.getPaint().setStyle(Paint.Style.FILL);
            // Without zero padding, the drawable's padding would be applied to the button's
            // content.
            this.cornerDrawable.setPadding(new Rect(0, 0, 0, 0));
            // Any background from XML is replaced on each rebuild.
            setBackgroundDrawable(this.cornerDrawable);
        }
    }
}
