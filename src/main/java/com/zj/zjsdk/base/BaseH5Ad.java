/*
 * An abstract BaseAd that adds nothing of its own.
 */
package com.zj.zjsdk.base;

public abstract class BaseH5Ad extends BaseAd {
}
