/*
 * An ImageView that passes itself and a URL to ImageUtils.loadImage. It has only the constructor
 * used when inflating from layout XML.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zj.zjdsp.core.utils.ImageUtils;

/**
 * 显示网络图片的 ImageView
 */
public class NetImageView extends ImageView {

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        ImageUtils.loadImage(this, url);
    }
}
