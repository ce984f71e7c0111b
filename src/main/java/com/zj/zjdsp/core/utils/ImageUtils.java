/*
 * Loads an image URL into an ImageView through ImageLoader using the AppHolder context; any
 * exception is printed and swallowed.
 */
package com.zj.zjdsp.core.utils;

import android.widget.ImageView;

import com.zj.image.loader.ImageLoader;
import com.zj.zjdsp.AppHolder;

/**
 * 广告图片加载
 *
 */

public class ImageUtils {
    public static void loadImage(ImageView iv, String url){
        try {
            ImageLoader.with(AppHolder.getInstance().getContext()).load(url).prepare().into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
