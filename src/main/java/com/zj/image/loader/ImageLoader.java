/*
 * A fluent wrapper that keeps only a URL: with ignores the context and makes a new loader each
 * call, prepare does nothing, and into hands the view and URL to x.image() to bind.
 */
package com.zj.image.loader;

import android.content.Context;
import android.widget.ImageView;

import zj.xuitls.x;

/**
 * 图片加载：with(context).load(url).prepare().into(imageView)，由 x.image() 完成
 */
public class ImageLoader {
    private String url;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader prepare() {
        return this;
    }

    public void into(ImageView view) {
        x.image().bind(view, url);
    }
}
