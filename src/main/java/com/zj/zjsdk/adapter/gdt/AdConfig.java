package com.zj.zjsdk.adapter.gdt;

/**
 * Tencent's self-render video ads: the lengths, in seconds, that a load accepts (0: any).
 */
public final class AdConfig {
    public static int minVideoDuration;
    public static int maxVideoDuration;

    private AdConfig() {
    }
}
