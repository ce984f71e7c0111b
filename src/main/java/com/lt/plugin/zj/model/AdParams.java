package com.lt.plugin.zj.model;

/**
 * The page's params of an ad call: {"posId": the ad position}.
 */
public class AdParams {
    public String posId;
}
