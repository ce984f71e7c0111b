package com.zj.zjsdk.ad;

/**
 * An ad view's size as the app asks for it.
 */
public class ZjSize {
    private final int width;
    private final int height;

    public ZjSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
